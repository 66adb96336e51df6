/*
 * Confirm button on c_user_info_setting_update_password. It copies both fields into oldPassword
 * and newPassword, validates them and calls submitPasswordChange. When loginType is "0", both
 * passwords are required, each missing combination has its own toast, and both need at least six
 * characters. For any other loginType, only the new password's length is checked.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 修改密码确认按钮
 */
final class UpdatePasswordConfirmClickListener implements View.OnClickListener {
    final c_user_info_setting_update_password activity;

    UpdatePasswordConfirmClickListener(c_user_info_setting_update_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read untrimmed, so spaces count toward the length.
        activity.oldPassword = activity.oldPasswordEdit.getText().toString();
        activity.newPassword = activity.newPasswordEdit.getText().toString();
        // 类型为 "0" 时需同时校验旧密码
        if ("0".equals(activity.loginType)) {
            // The four branches cover every empty and non-empty pair, so each press gives exactly
            // one toast or one submit.
            if (activity.oldPassword.isEmpty() && activity.newPassword.isEmpty()) {
                UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.account_complete_show));
            } else if (activity.oldPassword.isEmpty() && !activity.newPassword.isEmpty()) {
                UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.acccount_old_show));
            } else if (!activity.oldPassword.isEmpty() && activity.newPassword.isEmpty()) {
                UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.account_nowp_show));
            } else if (!activity.oldPassword.isEmpty() && !activity.newPassword.isEmpty()) {
                // More than 5 means 6 or more: an old password of "abcdef" passes and "abcde"
                // fails, with the same message as a short new password.
                if (activity.oldPassword.length() > 5) {
                    if (activity.newPassword.length() > 5) {
                        activity.submitPasswordChange();
                    } else {
                        UiHelper.showToast(activity.getApplicationContext(),
                                activity.resources.getString(R.string.edit_enter_password_text));
                    }
                } else {
                    UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.edit_enter_password_text));
                }
            }
        } else if (activity.newPassword.length() > 5) {
            activity.submitPasswordChange();
        } else {
            UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.edit_enter_password_text));
        }
    }
}
