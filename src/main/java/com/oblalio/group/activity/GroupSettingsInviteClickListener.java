/*
 * On click, calls IntentLauncher.openHeadDialog with the activity itself rather than its context
 * field, fixed string arguments, 1001 and false.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class GroupSettingsInviteClickListener implements View.OnClickListener {
    final c_group_settings activity;

    GroupSettingsInviteClickListener(c_group_settings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openHeadDialog(activity, "1", "1", "0", "2", 1001, false);
    }
}
