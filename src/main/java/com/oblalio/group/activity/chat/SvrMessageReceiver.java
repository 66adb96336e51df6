/*
 * Listens for the server-to-self broadcast and redraws the chat list when its parcelled content
 * has message type 1537.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

final class SvrMessageReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    SvrMessageReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && "com.oblalio.groupdefine_activity_broadcast_action_svr_2_myself".equals(intent.getAction()))
        {
            // The "content" extra must be a c_broadcast_message_svr_data parcel.
            c_broadcast_message_svr_data data = (c_broadcast_message_svr_data)intent.getParcelableExtra("content");
            // Any other type, a missing content extra or an adapter not yet created leaves the
            // list as it is.
            if(data != null && 1537 == data.getMessageType() && owner.adapter != null)
            {
                owner.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
