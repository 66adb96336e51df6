/*
 * Receives the result of the update check started by SettingUpdateListener. If there is no update,
 * it shows the about popup and hides the update hint. Otherwise it opens c_app_update, naming
 * c_user_setting as its parent in the "parent_flag" extra.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.im.R;

final class SettingUpdateCallback implements UpdateCheckCallback {
    final SettingUpdateListener listener;

    SettingUpdateCallback(SettingUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onNoUpdate() {
        c_user_setting.showAboutPopup(this.listener.activity);
        this.listener.activity.findViewById(R.id.setting_update_hint).setVisibility(View.GONE);
    }

    @Override
    public final void onUpdateAvailable() {
        this.listener.activity.startActivity(new Intent(this.listener.activity, c_app_update.class).putExtra("parent_flag", c_user_setting.class
                .getName()));
    }

}
