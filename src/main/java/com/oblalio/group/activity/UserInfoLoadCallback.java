/*
 * Handles the reply that loads the profile for c_user_info_setting. On status "0" it copies
 * gender, the binding types, the code URL, weme_id, province and city from "content" into
 * preferences and into activity fields, then calls showUserInfo. A non-"0" status shows the
 * commit-failure toast, and a null parse or a network failure shows the init-data error toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class UserInfoLoadCallback implements FeaturedPostCallback {

    final c_user_info_setting activity;

    UserInfoLoadCallback(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            // The indicator is hidden before parsing, so it goes away even when parsing throws.
            activity.hideLoading();
            JSONObject jsonObject = JsonUtils.parse(result);
            // mobile only ever holds the reply status here.
            String mobile;
            if (jsonObject != null) {
                mobile = jsonObject.getString("status");
                if (mobile != null && mobile.equals("0")) {
                    jsonObject = jsonObject.getJSONObject("content");
                    // Each getString throws if its key is missing, and the catch only logs. A
                    // partial reply therefore leaves earlier keys saved and later ones untouched,
                    // skips showUserInfo and shows no toast.
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "gender",
                            jsonObject.getString("gender"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "bind_mobile_type",
                            jsonObject.getString("bind_mobile_type"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "bind_sina_type",
                            jsonObject.getString("bind_sina_type"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "bind_qq_type",
                            jsonObject.getString("bind_qq_type"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "bind_kaixin_type",
                            jsonObject.getString("bind_kaixin_type"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "bind_renren_type",
                            jsonObject.getString("bind_renren_type"));
                    // The server field user_url_for_zbar is stored under the local key
                    // "user_info_code".
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "user_info_code",
                            jsonObject.getString("user_url_for_zbar"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "weme_id",
                            jsonObject.getString("weme_id"));
                    activity.gender = jsonObject.getString("gender");
                    activity.wemeId = jsonObject.getString("weme_id");
                    // Province and city are joined with one space. For example, "Guangdong" and
                    // "Shenzhen" give "Guangdong Shenzhen".
                    activity.address =
                            jsonObject.getString("address_province")
                                    + " "
                                    + jsonObject.getString("address_city");
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "address_province",
                            jsonObject.getString("address_province"));
                    PreferenceUtils.putString(
                            activity.getApplicationContext(),
                            "address_city",
                            jsonObject.getString("address_city"));
                    // Called only after every preference and field above has been written, so it
                    // sees the new values.
                    activity.showUserInfo();
                } else {
                    UiHelper.showToast(
                            activity.getApplicationContext(),
                            activity.resources.getString(R.string.comm_commit_fail));
                }
            } else {
                UiHelper.showToast(
                        activity.getApplicationContext(),
                        activity.resources.getString(R.string.setting_init_date_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        // The indicator is hidden on network failure as well, so it never stays up after a request
        // ends.
        activity.hideLoading();
        UiHelper.showToast(
                activity.getApplicationContext(),
                activity.resources.getString(R.string.setting_init_date_error));
    }
}
