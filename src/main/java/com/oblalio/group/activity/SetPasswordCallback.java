package com.oblalio.group.activity;

import android.app.Activity;

import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.net.RequestCallback;
import com.oblalio.group.util.UserUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.CommonUtil;
import com.oblalio.library.util.JsonUtil;
import com.oblalio.library.util.PreferenceUtil;
import com.oblalio.library.util.UiUtil;

/**
 * 设置账号密码结果回调
 */
final class SetPasswordCallback implements RequestCallback {
    final c_user_info_setting_password activity;

    SetPasswordCallback(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The response is parsed twice, once here and again on the next use.
            if (JsonUtil.parse(response) != null) {
                activity.dismissProgress();
                String status = JsonUtil.parse(response).getString("status");
                if (status != null && status.equals("0")) {
                    // Every page in the list is finished, including this one if it was added; the
                    // finish at the end then covers the rest.
                    for (int i = 0; i < c_user_info_setting_password.activityList.size(); i++) {
                        ((Activity) c_user_info_setting_password.activityList.get(i)).finish();
                    }
                    c_user_info_setting_password.activityList.clear();
                    // The account becomes the stored user_name and weme_id; only an encrypted
                    // password and its length are saved.
                    UserInfoDao.updateField(activity, UserUtil.getUserId(activity), "user_name", activity.account);
                    PreferenceUtil.putString(activity.getApplicationContext(), "password", CommonUtil.encryptPassword(activity.password));
                    PreferenceUtil.putString(activity.getApplicationContext(), "password_length", "" + activity.password.length());
                    // Login state is saved after the password prefs are written.
                    activity.saveLoginState();
                    PreferenceUtil.putString(activity.getApplicationContext(), "weme_id", activity.account);
                    activity.notifySuccess();
                    UiUtil.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                } else {
                    activity.showFailure();
                }
            } else {
                activity.showFailure();
            }
        } catch (Exception e) {
            // A parse or prefs failure shows the failure UI, but the progress dialog stays open if
            // parsing threw first.
            e.printStackTrace();
            activity.showFailure();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgress();
        activity.showFailure();
    }
}
