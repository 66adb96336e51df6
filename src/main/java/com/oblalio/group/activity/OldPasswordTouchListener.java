/*
 * On any touch of the old-password field, gives the old-password layout of
 * c_user_info_setting_update_password the focus background and the new-password layout the plain
 * one.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

/**
 * 触摸时高亮旧密码输入框
 */
final class OldPasswordTouchListener implements View.OnTouchListener {
    final c_user_info_setting_update_password activity;

    OldPasswordTouchListener(c_user_info_setting_update_password activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.newPasswordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
        activity.oldPasswordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        // Returning false does not consume the touch, so the field still handles it as usual.
        return false;
    }
}
