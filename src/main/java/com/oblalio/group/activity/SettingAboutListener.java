/*
 * Opens the c_user_about screen when clicked, passing false as the last flag of
 * UiHelper.startActivity.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

/**
 * 点击关于我们
 */
final class SettingAboutListener implements View.OnClickListener {
    final c_user_setting activity;

    SettingAboutListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.startActivity(this.activity, c_user_about.class, false);
    }
}
