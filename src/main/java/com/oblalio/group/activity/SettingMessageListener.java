/*
 * Opens the show_message_setting screen when clicked, passing false as the last flag of
 * UiHelper.startActivity.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

/**
 * 推送设置
 */
final class SettingMessageListener implements View.OnClickListener {
    final c_user_setting activity;

    SettingMessageListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.startActivity(this.activity, show_message_setting.class, false);
    }
}
