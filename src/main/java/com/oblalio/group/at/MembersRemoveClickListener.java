/*
 * Removes a selected user when that user's head slot is tapped. The slot index of the clicked view
 * picks the user. That user's id is first cleared from the adapter's selection, then the entry is
 * removed from selectedUsers and the slots are redrawn. The break after the removal stops the loop
 * from running over the shifted list.
 */
package com.oblalio.group.at;

import android.view.View;

import com.oblalio.group.bean.UserInfo;

final class MembersRemoveClickListener implements View.OnClickListener
{
    final c_at_members_list membersList;

    MembersRemoveClickListener(c_at_members_list members)
    {
        membersList = members;
    }

    public final void onClick(View view)
    {
        for(int i = 0; i < membersList.selectedUsers.size(); i++) {
            if(view.equals(membersList.headLayouts[i])) {
                membersList.memberAdapter.removeSelectedId(((UserInfo)membersList.selectedUsers.get(i)).getUserId());
                membersList.selectedUsers.remove(i);
                membersList.refreshHeadImages();
                break;
            }
        }
    }
}
