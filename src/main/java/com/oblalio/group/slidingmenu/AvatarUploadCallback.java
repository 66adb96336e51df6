/*
 * Handles the server reply to an avatar upload started by MySpaceFragment.uploadAvatar. A "0"
 * status stores the new URL, taken from the fragment's smallAvatarUrl or bigAvatarUrl field, in
 * preferences and the user table, shows a success toast and broadcasts a user-info change. Any
 * other reply, a parse error or a transport failure shows the generic failure toast. The
 * avatarType given at construction decides which key is written.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class AvatarUploadCallback implements FeaturedPostCallback {
    final MySpaceFragment fragment;
    /**
     * "0" selects the small avatar key and "1" the large one. Any other value writes nothing and
     * shows no success toast, but still broadcasts when the status is "0".
     */
    final String avatarType;

    AvatarUploadCallback(MySpaceFragment fragment,
            String avatarType) {
        this.fragment = fragment;
        this.avatarType = avatarType;
    }

    @Override
    public final void onSuccess(String respStr) {
        try {
            JSONObject jsonObject = JsonUtils.parse(respStr);
            if (jsonObject != null) {
                // getString throws when "status" is absent, and the catch below turns that into
                // the failure toast.
                String status = jsonObject.getString("status").toString();
                if (status.equals("0")) {
                    // 上传的是小头像（0）
                    if ("0".equals(avatarType)) {
                        // The URL is read from the fragment field that onActivityResult set before
                        // the request was posted. A change to that field before the reply arrives
                        // would store the changed value instead.
                        PreferenceUtils.putString(fragment.getActivity(),
                                "pic_for_user_avatar", fragment.smallAvatarUrl);
                        UserInfoDao.updateUserField(
                                fragment.getActivity(),
                                LoginUtil
                                        .getUserId(fragment.getActivity()),
                                "pic_for_user_avatar",
                                fragment.smallAvatarUrl);
                        UiHelper.showToast(
                                fragment.getActivity(),
                                fragment.resources
                                        .getString(R.string.updatename_show_success));
                    } else if ("1".equals(avatarType)) {
                        // 上传的是大图像(1)
                        PreferenceUtils.putString(fragment.getActivity(),
                                "pic_for_user_avatar_big",
                                fragment.bigAvatarUrl);
                        UserInfoDao.updateUserField(
                                fragment.getActivity(),
                                LoginUtil
                                        .getUserId(fragment.getActivity()),
                                "pic_for_user_avatar_big",
                                fragment.bigAvatarUrl);
                        UiHelper.showToast(
                                fragment.getActivity(),
                                fragment.resources
                                        .getString(R.string.update_bg_img_success));
                    }
                    // Sent for either avatar type once the status is "0", with empty extras, so
                    // registered receivers learn that stored user data changed.
                    BroadcastSender.sendUserInfoChange(
                            fragment.getActivity(), "", "");

                } else {
                    UiHelper.showToast(
                            fragment.getActivity(),
                            fragment.resources
                                    .getString(R.string.comm_commit_fail));
                }
            } else {
                UiHelper.showToast(
                        fragment.getActivity(),
                        fragment.resources
                                .getString(R.string.comm_commit_fail));
            }
        } catch (Exception ex) {
            // Malformed JSON, a missing field or a missing activity all end here.
            ex.printStackTrace();
            UiHelper.showToast(
                    fragment.getActivity(),
                    fragment.resources
                            .getString(R.string.comm_commit_fail));
        }
    }

    @Override
    public final void onFailure() {
        // Nothing is stored on transport failure, but onActivityResult has already shown the newly
        // picked image locally.
        UiHelper.showToast(
                fragment.getActivity(),
                fragment.resources
                        .getString(R.string.comm_commit_fail));
    }
}
