/*
 * On the private group-info notify broadcast, stores the intro flag "0" (hidden) for the
 * fragment's group, then redraws the intro view and the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PrivateGroupInfoNotifyReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    PrivateGroupInfoNotifyReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && "com.oblalio.groupdefine_activity_broadcast_private_group_info__notify_activity_action".equals(intent.getAction()))
        {
            // Same steps as GroupInfoNotifyReceiver; only the action string differs.
            GroupChatFragment.saveInfoOnOff(owner, owner.groupId, "0");
            owner.updateIntroView();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
