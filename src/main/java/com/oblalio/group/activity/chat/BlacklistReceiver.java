/*
 * On the group blacklist broadcast, copies the member count carried in the intent into the host
 * activity's current group, then hands that group back to the chat adapter and redraws the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.group.model.GroupDetail;

final class BlacklistReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    BlacklistReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && "com.oblalio.groupdefine_activity_broadcast_group_blacklist_activity_action".equals(intent.getAction()))
        {
            String s = intent.getStringExtra("group_member_num");
            // The host activity must be a c_fragment_activity_chat_window_group; the count is
            // stored as the raw string extra, and nothing is redrawn while the adapter is null.
            GroupDetail groupdetail = ((c_fragment_activity_chat_window_group)owner.getActivity()).getCurrentGroup();
            groupdetail.setMemberCount(s);
            if(owner.adapter != null)
            {
                owner.adapter.setGroupInfo(groupdetail);
                owner.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
