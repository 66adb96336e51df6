/*
 * On any touch of the new-password field, gives the new-password layout of
 * c_user_info_setting_update_password the focus background and the old-password layout the plain
 * one.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

/**
 * 触摸时高亮新密码输入框
 */
final class NewPasswordTouchListener implements View.OnTouchListener {
    final c_user_info_setting_update_password activity;

    NewPasswordTouchListener(c_user_info_setting_update_password activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.oldPasswordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
        activity.newPasswordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        // Returning false leaves the touch unconsumed, so the field still gets its normal touch
        // handling.
        return false;
    }
}
