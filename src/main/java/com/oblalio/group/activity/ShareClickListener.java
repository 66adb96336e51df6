/*
 * Opens the phone binding screen with type "1". It passes the displayed phone text when the mobile
 * flag is "1", and an empty string otherwise.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class ShareClickListener implements View.OnClickListener {
    final c_user_comm_thirds_bang activity;

    ShareClickListener(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String mobile = "1".equals(activity.mobileType)
                ? activity.phoneText.getText().toString()
                : "";
        IntentLauncher.openBangPhone(activity, mobile, "1");
    }
}
