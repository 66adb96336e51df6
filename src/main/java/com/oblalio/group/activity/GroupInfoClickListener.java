/*
 * Confirm handler on the contact list that invites the selected contacts into the current group.
 * The group name comes from the "group_name" intent extra.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class GroupInfoClickListener implements View.OnClickListener {
    final ContactListActivity activity;

    GroupInfoClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With nothing selected, the tap is ignored.
        if (this.activity.selectedIds.size() > 0) {
            // If the soft keyboard is open over the search field, it is hidden before the invite
            // starts.
            if (DeviceUtils.isInputMethodActive(this.activity.getApplicationContext())) {
                DeviceUtils.hideSoftInput(this.activity.getApplicationContext(),
                        this.activity.searchEdit);
            }
            c_group_info.inviteFriendsToGroup(this.activity, this.activity.groupId,
                    this.activity.selectedIds,
                    this.activity.getIntent().getStringExtra("group_name"));
        }
    }
}
