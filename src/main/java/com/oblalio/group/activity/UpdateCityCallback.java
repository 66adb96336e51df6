package com.oblalio.group.activity;

import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.net.RequestCallback;
import com.oblalio.group.util.UserUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.CommonUtil;
import com.oblalio.library.util.JsonUtil;
import com.oblalio.library.util.PreferenceUtil;
import com.oblalio.library.util.UiUtil;

import org.json.JSONObject;

/**
 * 修改所在城市结果回调
 */
final class UpdateCityCallback implements RequestCallback {
    final c_user_info_setting_update_city activity;

    UpdateCityCallback(c_user_info_setting_update_city activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // Dismissed first, so the dialog goes away on every success-path outcome.
            this.activity.dismissProgress();
            JSONObject json = JsonUtil.parse(response);
            if (json != null) {
                // A non-"0" status gives no message at all.
                if ("0".equals(json.getString("status"))) {
                    // The parent page is closed before the local store is updated.
                    c_user_info_setting_update_city.finishParentActivity();
                    // Both the database and the preferences are written so they stay in step with
                    // the server.
                    UserInfoDao.updateField(this.activity, UserUtil.getUserId(this.activity), "address_province", this.activity.provinceName);
                    UserInfoDao.updateField(this.activity, UserUtil.getUserId(this.activity), "address_city", this.activity.cityName);
                    PreferenceUtil.putString(this.activity.getApplicationContext(), "address_province", this.activity.provinceName);
                    PreferenceUtil.putString(this.activity.getApplicationContext(), "address_city", this.activity.cityName);
                    this.activity.finishPage();
                    UiUtil.showToast(this.activity.getApplicationContext(),
                            this.activity.resources.getString(R.string.updatesign_show_success));
                }
            } else {
                UiUtil.showToast(this.activity.getApplicationContext(),
                        this.activity.resources.getString(R.string.check_netwrok_no_show));
            }
        } catch (Exception e) {
            UiUtil.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.check_netwrok_no_show));
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        activity.dismissProgress();
        // A request failure while online is reported with the generic nickname-failure text.
        if (CommonUtil.isNetworkAvailable(activity.getApplicationContext())) {
            UiUtil.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.basic_nickname_faile));
        } else {
            UiUtil.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.check_netwrok_no_show));
        }
    }
}
