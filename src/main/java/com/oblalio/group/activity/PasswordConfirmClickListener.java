/*
 * Confirm button on c_user_info_setting_password. When the typed password has at least six
 * characters, it calls bindWemeId for gotoType "0" or bindAccountPassword for any other type.
 * Shorter input shows edit_enter_password_text.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 设置密码确认按钮
 */
final class PasswordConfirmClickListener implements View.OnClickListener {
    final c_user_info_setting_password activity;

    PasswordConfirmClickListener(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.password = activity.passwordEdit.getText().toString();
        // More than 5 means 6 or more: "12345" is rejected and "123456" accepted; the text is not
        // trimmed, so spaces count.
        if (activity.password.length() > 5) {
            if ("0".equals(activity.gotoType)) {
                activity.bindWemeId();
            } else {
                activity.bindAccountPassword();
            }
        } else {
            UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.edit_enter_password_text));
        }
    }
}
