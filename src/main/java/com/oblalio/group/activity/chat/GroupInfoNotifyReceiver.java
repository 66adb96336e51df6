/*
 * On the group-info notify broadcast, stores the intro flag "0" (hidden) for the fragment's group
 * and redraws the intro view and the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupInfoNotifyReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    GroupInfoNotifyReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The action must match exactly; a null intent or any other action is ignored.
        if(intent != null && "com.oblalio.groupdefine_activity_broadcast_group_info__notify_activity_action".equals(intent.getAction()))
        {
            // The value is saved before updateIntroView so the refresh reads it.
            GroupChatFragment.saveInfoOnOff(owner, owner.groupId, "0");
            owner.updateIntroView();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
