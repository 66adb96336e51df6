/*
 * Handles the reply to changing the user's city from c_user_info_setting_update_city. The progress
 * indicator is closed first. On status "0" it finishes the parent page and writes provinceName and
 * cityName to UserInfoDao and to the address preferences. It then closes this page and shows a
 * success toast. An unparsable reply or an exception shows the network message, and a transport
 * failure checks connectivity to pick its message.
 */
package com.oblalio.group.activity;

import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

/**
 * 修改所在城市结果回调
 */
final class UpdateCityCallback implements FeaturedPostCallback {
    final c_user_info_setting_update_city activity;

    UpdateCityCallback(c_user_info_setting_update_city activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The progress indicator is closed inside the try, before parsing, so it goes away
            // whatever the reply holds.
            this.activity.dismissProgress();
            JSONObject json = JsonUtils.parse(response);
            if (json != null) {
                // A missing status throws into the catch; any status other than "0" leaves the
                // page open with no message.
                if ("0".equals(json.getString("status"))) {
                    c_user_info_setting_update_city.finishParentActivity();
                    UserInfoDao.updateUserField(this.activity, LoginUtil.getUserId(this.activity), "address_province", this.activity.provinceName);
                    UserInfoDao.updateUserField(this.activity, LoginUtil.getUserId(this.activity), "address_city", this.activity.cityName);
                    // The preferences are updated so the next CityItemClickListener comparison
                    // sees the new address.
                    PreferenceUtils.putString(this.activity.getApplicationContext(), "address_province", this.activity.provinceName);
                    PreferenceUtils.putString(this.activity.getApplicationContext(), "address_city", this.activity.cityName);
                    this.activity.finishPage();
                    UiHelper.showToast(this.activity.getApplicationContext(),
                            this.activity.resources.getString(R.string.updatesign_show_success));
                }
            } else {
                UiHelper.showToast(this.activity.getApplicationContext(),
                        this.activity.resources.getString(R.string.check_netwrok_no_show));
            }
        } catch (Exception e) {
            UiHelper.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.check_netwrok_no_show));
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgress();
        // While a network is available the failure shows basic_nickname_faile; without one,
        // check_netwrok_no_show.
        if (DeviceUtils.isNetworkAvailable(activity.getApplicationContext())) {
            UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.basic_nickname_faile));
        } else {
            UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.check_netwrok_no_show));
        }
    }
}
