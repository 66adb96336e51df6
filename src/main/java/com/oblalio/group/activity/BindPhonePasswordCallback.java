/*
 * Handles the reply to setting a password during phone binding from c_user_info_setting_password.
 * On status "0" it stores an MD5 hex of the password and its length, then marks the phone as
 * bound, saving the activity's wemeId as the phone. It then finishes the page and calls the
 * activity's syncThirdPartyBinding and showCommitSuccess. Every other outcome ends in
 * onCommitFailed.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 手机号设置密码结果回调
 */
final class BindPhonePasswordCallback implements FeaturedPostCallback {
    final c_user_info_setting_password activity;

    BindPhonePasswordCallback(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The reply is parsed again below, and this null check guards that second parse; the
            // dialog is closed here only for a parsable reply.
            if (JsonUtils.parse(response) != null) {
                activity.dismissProgressDialog();
                String status = JsonUtils.parse(response).getString("status");
                if (status != null && status.equals("0")) {
                    // Only the hash is kept; the length is saved as text, so an 8-character
                    // password stores "8".
                    PreferenceUtils.putString(activity.getApplicationContext(), "password", DeviceUtils.md5Hex(activity.password));
                    PreferenceUtils.putString(activity.getApplicationContext(), "password_length", "" + activity.password.length());
                    PreferenceUtils.putString(activity.getApplicationContext(), "bind_mobile_type", "1");
                    PreferenceUtils.putString(activity.getApplicationContext(), "bind_mobile_phone", activity.wemeId);
                    // The sync and success calls run after finishing has been requested, on the
                    // same activity.
                    UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                    activity.syncThirdPartyBinding();
                    activity.showCommitSuccess();
                } else {
                    activity.onCommitFailed();
                }
            } else {
                activity.onCommitFailed();
            }
        } catch (Exception e) {
            // A missing status or any other exception is reported through onCommitFailed.
            e.printStackTrace();
            activity.onCommitFailed();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgressDialog();
        activity.onCommitFailed();
    }
}
