/*
 * Handles the reply to setting an account password from c_user_info_setting_password. On status
 * "0" it finishes and forgets each activity in the static pendingItems list. It saves the
 * activity's wemeId as user_name in UserInfoDao and as weme_id in preferences, and stores an MD5
 * hex of the password with its length. It then runs the activity's sync and success hooks and
 * finishes the page. Other statuses, an unparsable reply, an exception or a transport failure all
 * end in onCommitFailed.
 */
package com.oblalio.group.activity;

import android.app.Activity;

import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 设置账号密码结果回调
 */
final class SetPasswordCallback implements FeaturedPostCallback {
    final c_user_info_setting_password activity;

    SetPasswordCallback(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The reply is parsed again below; the dialog is closed here only for a parsable
            // reply.
            if (JsonUtils.parse(response) != null) {
                activity.dismissProgressDialog();
                String status = JsonUtils.parse(response).getString("status");
                if (status != null && status.equals("0")) {
                    // Each entry is cast to Activity and finished with no null or self check, so
                    // entries must be non-null activities.
                    for (int i = 0; i < c_user_info_setting_password.pendingItems.size(); i++) {
                        ((Activity) c_user_info_setting_password.pendingItems.get(i)).finish();
                    }
                    c_user_info_setting_password.pendingItems.clear();
                    // The chosen wemeId becomes the stored user_name of the logged-in user.
                    UserInfoDao.updateUserField(activity, LoginUtil.getUserId(activity), "user_name", activity.wemeId);
                    PreferenceUtils.putString(activity.getApplicationContext(), "password", DeviceUtils.md5Hex(activity.password));
                    PreferenceUtils.putString(activity.getApplicationContext(), "password_length", "" + activity.password.length());
                    activity.syncThirdPartyBinding();
                    PreferenceUtils.putString(activity.getApplicationContext(), "weme_id", activity.wemeId);
                    activity.showCommitSuccess();
                    // This page is finished last, after every stored value has been written.
                    UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                } else {
                    activity.onCommitFailed();
                }
            } else {
                activity.onCommitFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Missing keys, a bad entry in pendingItems, or any other exception all go to
            // onCommitFailed.
            activity.onCommitFailed();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgressDialog();
        activity.onCommitFailed();
    }
}
