/*
 * Opens the fans picker for the same group and passes the current selection, so choices carry
 * over. The result for request code 10 returns to onActivityResult in c_at_members_list, which
 * acts on the result code alone.
 */
package com.oblalio.group.at;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

import java.io.Serializable;

final class MembersFansClickListener implements View.OnClickListener {
    final c_at_members_list membersList;

    MembersFansClickListener(c_at_members_list members) {
        membersList = members;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(membersList, c_at_fans_list.class);
        intent.putExtra("group_id", membersList.groupId);
        intent.putExtra("atUserInfos", (Serializable) membersList.selectedUsers);
        UiHelper.startActivityForResult(membersList, false, intent, 10);
    }
}
