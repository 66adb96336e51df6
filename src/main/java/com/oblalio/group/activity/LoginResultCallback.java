/*
 * Handles a login request's outcome for the c_user_exit_loging screen, always dismissing its
 * loading indicator first. On success it stores the username, an MD5 hex of the password and the
 * password length in preferences, fills an empty nickname from weme_id, then opens home. On
 * failure it shows the no-network screen when offline, otherwise it branches on the stored
 * loging_type_error code.
 */
package com.oblalio.group.activity;

import android.app.AlertDialog;

import com.oblalio.im.R;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class LoginResultCallback implements FeaturedPostCallback {
    final c_user_exit_loging activity;

    LoginResultCallback(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        c_user_exit_loging.dismissLoading(activity);
        PreferenceUtils.putString(activity.getApplicationContext(), "username",
                activity.wemeid);
        PreferenceUtils.putString(activity.getApplicationContext(), "password",
                DeviceUtils.md5Hex(activity.pass));
        PreferenceUtils.putString(activity.getApplicationContext(),
                "password_length", activity.pass.length() + "");
        String nickName = PreferenceUtils.getString2(activity.getApplicationContext(), "nickname");
        // An empty stored nickname is replaced with the weme_id value, so a display name is always
        // saved before home opens.
        if ("".equals(nickName) || nickName.length() <= 0) {
            String wemeId = PreferenceUtils.getString2(activity.getApplicationContext(),
                    "weme_id");
            PreferenceUtils.putString(activity.getApplicationContext(), "nickname", wemeId);
        }
        IntentLauncher.openHome(activity);
    }

    @Override
    public void onFailure() {
        c_user_exit_loging.dismissLoading(activity);
        // The network check comes first, so an offline failure ignores the error code entirely.
        if (DeviceUtils.isNetworkAvailable(activity)) {
            String loginErrorType = PreferenceUtils.getString2(activity.getApplicationContext(),
                    "loging_type_error");
            // Codes "1" and "2" both clear the password field and the saved password so the
            // rejected credential is not reused. "3" only shows the loging_request_time toast, and
            // any other value shows nothing.
            if ("1".equals(loginErrorType)) {
                activity.showErrorDialog();
                activity.et_password.setText(null);
                PreferenceUtils.putString(activity.getApplicationContext(),
                        "password", "");
            } else if ("2".equals(loginErrorType)) {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.res.getString(R.string.login_dialog_title))
                        .setMessage(activity.res.getString(R.string.login_dialog_message))
                        .setPositiveButton(
                                activity.res.getString(R.string.login_dialog_sure),
                                new EmptyDialogClickListener(this)).create().show();
                activity.et_password.setText(null);
                PreferenceUtils.putString(activity.getApplicationContext(),
                        "password", "");
            } else if ("3".equals(loginErrorType)) {
                UiHelper.showToast(activity.getApplicationContext(),
                        activity.res.getString(R.string.loging_request_time));
            }
        } else {
            UiHelper.startActivity(activity, c_app_nonetwork.class, false);
        }
    }
}
