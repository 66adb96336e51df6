/*
 * On the group-exit notify broadcast, stores the intro flag "1" for the fragment's group, then
 * redraws the intro view and the list.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupExitNotifyReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    GroupExitNotifyReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && "com.oblalio.groupdefine_activity_broadcast_group_info__notify_exit_activity_action".equals(intent.getAction()))
        {
            // "1" is the value the intro toggles treat as the shown state.
            GroupChatFragment.saveInfoOnOff(owner, owner.groupId, "1");
            owner.updateIntroView();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
