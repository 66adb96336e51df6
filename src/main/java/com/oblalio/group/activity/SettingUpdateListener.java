/*
 * Starts an update check for the settings activity on click; SettingUpdateCallback handles both
 * outcomes.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 点击软件更新
 */
final class SettingUpdateListener implements View.OnClickListener {
    final c_user_setting activity;

    SettingUpdateListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_app_update.checkUpdate(this.activity, new SettingUpdateCallback(this));
    }
}
