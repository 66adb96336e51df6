/*
 * Adds the settings activity to c_app_exit's activity list before starting c_app_exit, so the list
 * already holds this screen when that activity opens.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

/**
 * 退出登陆
 */
final class SettingExitListener implements View.OnClickListener {
    final c_user_setting activity;

    SettingExitListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_app_exit.activities.add(activity);
        Intent intent = new Intent(activity, c_app_exit.class);
        activity.startActivity(intent);
    }
}
