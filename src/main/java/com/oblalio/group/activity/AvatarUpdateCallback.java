/*
 * Handles the server reply to an avatar update for c_user_info_setting. When the reply parses and
 * its status is "0", it stores activity.avatarUrl under "pic_for_user_avatar" both in preferences
 * and through UserInfoDao. It then posts a UserInfoUpdateEvent on the default EventBus, shows a
 * success toast and sends a user-info-change broadcast. Every other outcome shows the
 * commit-failure toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.UserInfoUpdateEvent;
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

final class AvatarUpdateCallback implements FeaturedPostCallback {

    final c_user_info_setting activity;

    AvatarUpdateCallback(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jsonObject = JsonUtils.parse(result);
            if (jsonObject != null) {
                // org.json getString throws when "status" is absent, so a reply without it reaches
                // the catch and shows the failure toast.
                if (jsonObject.getString("status").toString()
                        .equals("0")) {
                    // The new URL is read from activity.avatarUrl, not from the reply, so that
                    // field has to hold the uploaded URL before this callback runs.
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "pic_for_user_avatar", activity.avatarUrl);
                    UserInfoDao.updateUserField(activity,
                            LoginUtil.getUserId(activity),
                            "pic_for_user_avatar", activity.avatarUrl);
                    // The event carries the user id read back from preferences and an empty second
                    // argument.
                    EventBus.getDefault().post(
                            new UserInfoUpdateEvent(
                                    PreferenceUtils.getString2(activity,
                                            "user_id"),
                                    ""));
                    UiHelper.showToast(
                            activity.getApplicationContext(),
                            activity.resources.getString(R.string.updatename_show_success));
                    BroadcastSender.sendUserInfoChange(
                            activity, "", "0");
                } else {
                    UiHelper.showToast(activity,
                            activity.resources.getString(R.string.comm_commit_fail));
                }
            } else {
                UiHelper.showToast(activity,
                        activity.resources.getString(R.string.comm_commit_fail));
            }
        } catch (Exception e) {
            // Exceptions from parsing, storage, the event post or the broadcast all end here, with
            // the same failure toast as a non-"0" status.
            e.printStackTrace();
            UiHelper.showToast(activity,
                    activity.resources.getString(R.string.comm_commit_fail));
        }
    }

    @Override
    public final void onFailure() {
        UiHelper.showToast(activity,
                activity.resources.getString(R.string.comm_commit_fail));
    }
}
