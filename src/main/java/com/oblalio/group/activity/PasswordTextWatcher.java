/*
 * After each edit of the password field, calls c_user_info_setting_password.checkTextStatus so the
 * page's controls track the text; the other two hooks do nothing.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入变化时刷新按钮状态
 */
final class PasswordTextWatcher implements TextWatcher {
    final c_user_info_setting_password activity;

    PasswordTextWatcher(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.checkTextStatus();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
