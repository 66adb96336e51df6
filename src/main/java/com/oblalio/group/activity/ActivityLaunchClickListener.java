/*
 * Click handler for c_user_info_setting. It calls IntentLauncher.openHeadDialog with four fixed
 * string flags, request code 1001 and true, and reads no state from the view.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class ActivityLaunchClickListener implements View.OnClickListener {

    final c_user_info_setting activity;

    ActivityLaunchClickListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openHeadDialog(activity,
                "0", "1", "0", "0", 1001, true);
    }
}
