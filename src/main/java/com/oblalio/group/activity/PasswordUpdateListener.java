/*
 * Handles the server's reply to a password change started by the settings screen it is built with.
 * A reply whose JSON status is "0" counts as success. On success it stores the new password's MD5
 * hex digest and its length in preferences, shows a success toast and closes the screen with a
 * finish animation. Other replies, unparsable input, exceptions and network failure all dismiss
 * the progress dialog, and most of them show an error toast. The screen's newPassword and
 * resources fields are read when the reply arrives, so they must already be set.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/* 密码修改监听器
 * */
final class PasswordUpdateListener implements FeaturedPostCallback {
    /**
     * The screen that sent the request; its progress dialog, resources, context and newPassword
     * are all reached through this reference.
     */
    final c_user_info_setting_update_password passwordSettingActivity;

    PasswordUpdateListener(final c_user_info_setting_update_password password) {
        super();
        passwordSettingActivity = password;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // A null parse result goes to the else branch, which is handled like an error reply
            // with a dialog dismissal and an error toast.
            if (JsonUtils.parse(json) != null) {
                // 取消显示dialog
                passwordSettingActivity.dismissProgressDialog();
                String stauts = JsonUtils.parse(json).getString("status");
                // Only the exact string "0" means success; a missing status falls through to the
                // id check below.
                if (null != stauts && stauts.equals("0")) {
                    // The password is kept as its MD5 hex digest, while its length is saved as a
                    // decimal string, for example "8" for an eight-character password.
                    PreferenceUtils.putString(passwordSettingActivity.getApplicationContext(), "password", DeviceUtils.md5Hex(passwordSettingActivity.newPassword));
                    PreferenceUtils.putString(passwordSettingActivity.getApplicationContext(), "password_length", passwordSettingActivity.newPassword.length() + "");
                    UiHelper.showToast(passwordSettingActivity.getApplicationContext(), passwordSettingActivity.resources.getString(R.string.account_show_success));
                    // 关闭activity
                    UiHelper.finishWithAnimation(passwordSettingActivity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                } else {
                    String id = JsonUtils.parse(json).getString("id");
                    // Only id "12.2" shows the error toast; any other non-zero reply ends with the
                    // dialog already dismissed and no message.
                    if (null != id && "12.2".equals(id)) {
                        passwordSettingActivity.dismissProgressDialog();
                        UiHelper.showToast(passwordSettingActivity.getApplicationContext(), passwordSettingActivity.resources.getString(R.string.account_show_error));
                    }
                }
            } else {
                passwordSettingActivity.dismissProgressDialog();
                UiHelper.showToast(passwordSettingActivity.getApplicationContext(), passwordSettingActivity.resources.getString(R.string.account_show_error));
            }


        } catch (Exception e) {
            // Any exception thrown while parsing, storing or showing the result still dismisses
            // the dialog, so the screen is not left blocked.
            passwordSettingActivity.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // A transport failure gets the same dismissal and error toast as a rejected reply.
        passwordSettingActivity.dismissProgressDialog();
        UiHelper.showToast(passwordSettingActivity.getApplicationContext(), passwordSettingActivity.resources.getString(R.string.account_show_error));
    }
}
