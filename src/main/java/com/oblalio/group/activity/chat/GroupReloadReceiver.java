/*
 * When a reload broadcast names the fragment's own group, re-reads that group from the DAO for the
 * logged-in user and hands it to the adapter so the list redraws with the fresh group details.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LoginUtil;

final class GroupReloadReceiver extends BroadcastReceiver
{
    final GroupChatFragment owner;

    GroupReloadReceiver(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(owner.getActivity() == null || owner.getActivity().isFinishing())
        {
            return;
        }
        if(intent != null)
        {
            String groupId = intent.getStringExtra("groupId");
            // The intent must carry a "groupId" extra; other groups, or a group the DAO cannot
            // find, leave the adapter unchanged, and "0" is passed to queryGroup as given.
            if(groupId.equals(owner.groupId))
            {
                GroupDetail groupdetail = GroupServices.getGroupDao().queryGroup(owner.getActivity(), LoginUtil.getUserId(owner.getActivity()), groupId, "0");
                if(groupdetail != null)
                {
                    owner.adapter.setGroupInfo(groupdetail);
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
