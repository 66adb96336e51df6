/*
 * On any touch of the view it is attached to, gives the phone field's layout the focused
 * background and the code field's layout the plain one. It returns false so the touch still
 * reaches the view.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

/**
 * 手机号码输入框获得焦点事件TOUCH
 */
final class RegisteFocusTouchListener implements View.OnTouchListener {
    final c_user_registe activity;

    RegisteFocusTouchListener(c_user_registe activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.activity.phoneLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
        this.activity.codeLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
        return false;
    }
}
