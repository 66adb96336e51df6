/*
 * Removes a selected user when that user's head-image slot is tapped. The index of the clicked
 * layout in headLayouts picks the user from selectedUsers, and both the id and the index are
 * handed to toggleSelect.
 */
package com.oblalio.group.at;

import android.view.View;

import com.oblalio.group.bean.UserInfo;

final class AtFansSelectClickListener implements View.OnClickListener {
    final c_at_fans_list fansList;

    AtFansSelectClickListener(c_at_fans_list fans) {
        fansList = fans;
    }

    @Override
    public final void onClick(View view) {
        for(int i = 0; i < fansList.selectedUsers.size(); i++) {
            if(view.equals(fansList.headLayouts[i])) {
                fansList.toggleSelect(((UserInfo)fansList.selectedUsers.get(i)).getUserId(), i, true);
                break;
            }
        }
    }
}
