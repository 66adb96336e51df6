/*
 * Keeps the activity's selectedUsers in step with the checks in the member adapter. Unchecking
 * removes the first entry with the same user id, then redraws the head slots. Checking appends the
 * user only while fewer than five are selected. Otherwise it shows the limit toast and returns
 * without redrawing.
 */
package com.oblalio.group.at;

import com.oblalio.group.adapter.GroupSelectListener;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.library.util.UiHelper;

import java.util.Iterator;

final class MembersSelectListener implements GroupSelectListener
{
    final c_at_members_list membersList;
    MembersSelectListener(c_at_members_list members)
    {
        membersList = members;
    }

    public final void onGroupSelected(UserInfo userInfo, boolean flag)
    {
        if(!flag) {
            UserInfo tempUser;
            for(Iterator iterator = membersList.selectedUsers.iterator(); iterator.hasNext(); ) {
                tempUser = (UserInfo)iterator.next();
                if(tempUser.getUserId().equals(userInfo.getUserId())) {
                    // Removal goes through the list rather than the iterator, and the loop breaks
                    // at once, so the iterator is not advanced after the change.
                    membersList.selectedUsers.remove(tempUser);
                    break;
                }
            }

            membersList.refreshHeadImages();
            return;
        }

        // Five matches the number of head slots, and refreshHeadImages has no slot for a sixth
        // entry.
        if(membersList.selectedUsers != null && membersList.selectedUsers.size() < 5) {
            membersList.selectedUsers.add(userInfo);
        } else {
            UiHelper.showToast(membersList.activity, "\u6bcf\u6b21\u6700\u591a@\u4e94\u4f4d\u53fd\u53cb");
            return;
        }
        membersList.refreshHeadImages();
    }
}
