package com.oblalio.group.activity;

import com.oblalio.group.bean.UserInfoChangedEvent;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.net.RequestCallback;
import com.oblalio.group.util.UserInfoNotifier;
import com.oblalio.group.util.UserUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtil;
import com.oblalio.library.util.PreferenceUtil;
import com.oblalio.library.util.UiUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 修改昵称结果回调
 */
final class UpdateNicknameCallback implements RequestCallback {
    final c_user_info_setting_update_name activity;

    UpdateNicknameCallback(c_user_info_setting_update_name activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = JsonUtil.parse(response);
            if (json != null) {
                // The dialog stays open if parsing throws, because the catch only logs.
                activity.dismissProgress();
                String status = json.getString("status");
                if (status != null && status.equals("0")) {
                    UserInfoDao.updateField(activity, UserUtil.getUserId(activity.getApplicationContext()), "user_name", activity.nickname);
                    // The event carries the user_id from preferences and an empty second argument.
                    EventBus.getDefault()
                            .post(new UserInfoChangedEvent(PreferenceUtil.getString(activity.getApplicationContext(),
                            "user_id"), ""));
                    PreferenceUtil.putString(activity.getApplicationContext(), "nickname", activity.nickname);
                    PreferenceUtil.putString(activity.getApplicationContext(), "nickname_flag", "1");
                    UiUtil.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatesign_show_success));
                    UserInfoNotifier.notifyChanged(activity, "", "1");
                    UiUtil.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                } else {
                    // The response is parsed again to read the error id; unknown ids show nothing.
                    String errorId = new JSONObject(response).getString("id");
                    if (!"".equals(errorId)) {
                        if ("15.2".equals(errorId)) {
                            UiUtil.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.basic_nickname_protect));
                        } else if ("15.3".equals(errorId)) {
                            UiUtil.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.updatename_show_repeat));
                        } else if ("15.4".equals(errorId)) {
                            UiUtil.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.updatename_not_once));
                        }
                    }
                }
            } else {
                activity.dismissProgress();
                UiUtil.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatename_show_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgress();
        UiUtil.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatename_show_error));
    }
}
