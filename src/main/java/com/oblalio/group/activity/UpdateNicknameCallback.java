/*
 * Handles the reply to a nickname change from c_user_info_setting_update_name. On status "0" it
 * saves newNickname to UserInfoDao and preferences and sets nickname_flag to "1". It then posts a
 * UserInfoChangedEvent on the default EventBus, sends a user-info broadcast, shows success and
 * finishes the page. A failing status maps the reply's id to a specific toast. An unparsable reply
 * or a transport failure shows updatename_show_error.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.UserInfoChangedEvent;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 修改昵称结果回调
 */
final class UpdateNicknameCallback implements FeaturedPostCallback {
    final c_user_info_setting_update_name activity;

    UpdateNicknameCallback(c_user_info_setting_update_name activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = JsonUtils.parse(response);
            if (json != null) {
                // The dialog is closed here for any parsable reply; the null branch below closes
                // it itself.
                activity.dismissProgressDialog();
                String status = json.getString("status");
                if (status != null && status.equals("0")) {
                    UserInfoDao.updateUserField(activity, LoginUtil.getUserId(activity.getApplicationContext()), "user_name", activity.newNickname);
                    // The event carries the user_id preference and an empty second value.
                    EventBus.getDefault()
                            .post(new UserInfoChangedEvent(PreferenceUtils.getString2(activity.getApplicationContext(),
                            "user_id"), ""));
                    PreferenceUtils.putString(activity.getApplicationContext(), "nickname", activity.newNickname);
                    // nickname_flag is set to "1" only after a successful change.
                    PreferenceUtils.putString(activity.getApplicationContext(), "nickname_flag", "1");
                    UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatesign_show_success));
                    BroadcastSender.sendUserInfoChange(activity, "", "1");
                    UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
                } else {
                    // The raw reply is parsed again; a missing "id" throws into the catch, after
                    // the dialog has already been closed.
                    String errorId = new JSONObject(response).getString("id");
                    // An empty id, or any id other than 15.2, 15.3 or 15.4, shows no message; for
                    // example "15.3" shows updatename_show_repeat.
                    if (!"".equals(errorId)) {
                        if ("15.2".equals(errorId)) {
                            UiHelper.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.basic_nickname_protect));
                        } else if ("15.3".equals(errorId)) {
                            UiHelper.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.updatename_show_repeat));
                        } else if ("15.4".equals(errorId)) {
                            UiHelper.showToast(activity.getApplicationContext(),
                                    activity.resources.getString(R.string.updatename_not_once));
                        }
                    }
                }
            } else {
                activity.dismissProgressDialog();
                UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatename_show_error));
            }
        } catch (Exception e) {
            // Exceptions are only logged, with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgressDialog();
        UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.updatename_show_error));
    }
}
