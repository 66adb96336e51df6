/*
 * Handles the server reply to an image upload from the personal space screen, with uploadType
 * choosing which image it was. On status "0" it writes the activity's current URL to preferences
 * and the user table, shows a success toast and sends a user-info change broadcast. Any other
 * status, an unparseable reply, a thrown exception or a transport failure shows the same
 * commit-failure toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/*  头像设置 监听器
 * */
final class AvatarUploadResponseListener implements FeaturedPostCallback {
    final c_user_info_space spaceActivity;
    /**
     * "0" means smallHeadUrl and "1" means bigHeadUrl. Any other value makes a successful reply do
     * nothing.
     */
    final String uploadType;

    AvatarUploadResponseListener(final c_user_info_space space, final String type) {
        super();
        spaceActivity = space;
        uploadType = type;
    }

    @Override
    public void onSuccess(String json) {
        JSONObject jsonObj;
        try {
            if ((jsonObj = JsonUtils.parse(json)) != null) {
                String status = jsonObj.getString("status").toString();
                if (status.equals("0")) {
                    // The URL is read from the activity when the reply arrives, so smallHeadUrl
                    // must already hold the uploaded image's URL.
                    if ("0".equals(uploadType)) {
                        PreferenceUtils.putString(spaceActivity, "pic_for_user_avatar", spaceActivity.smallHeadUrl);
                        UserInfoDao.updateUserField(spaceActivity, LoginUtil.getUserId(spaceActivity),
                                "pic_for_user_avatar", spaceActivity.smallHeadUrl);
                        UiHelper.showToast(spaceActivity,
                                spaceActivity.resources.getString(R.string.updatename_show_success));
                        // Sent after the preference write above, so a receiver that reads
                        // pic_for_user_avatar gets the new URL.
                        BroadcastSender.sendUserInfoChange(spaceActivity, "", "0");
                    } else if ("1".equals(uploadType)) {
                        UserInfoDao.updateUserField(spaceActivity, LoginUtil.getUserId(spaceActivity),
                                "pic_for_user_avatar_big", spaceActivity.bigHeadUrl);
                        PreferenceUtils.putString(spaceActivity, "pic_for_user_avatar_big", spaceActivity.bigHeadUrl);
                        // 当类型为1时，反馈用户“更新背景成功！”
                        UiHelper.showToast(spaceActivity,
                                spaceActivity.resources.getString(R.string.update_bg_img_success));
                        // Type "3" differs from the "0" sent for the small image, so receivers can
                        // tell the two uploads apart.
                        BroadcastSender.sendUserInfoChange(spaceActivity, "", "3");
                    }
                } else {
                    UiHelper.showToast(spaceActivity,
                            spaceActivity.resources.getString(R.string.comm_commit_fail));
                }
            } else {
                UiHelper.showToast(spaceActivity, spaceActivity.resources.getString(R.string.comm_commit_fail));
            }
        } catch (Exception e) {
            // JSON errors, such as a missing status key, end here and get the same failure toast.
            e.printStackTrace();
            UiHelper.showToast(spaceActivity, spaceActivity.resources.getString(R.string.comm_commit_fail));
        }
    }

    @Override
    public void onFailure() {
        UiHelper.showToast(spaceActivity, spaceActivity.resources.getString(R.string.comm_commit_fail));
    }
}
