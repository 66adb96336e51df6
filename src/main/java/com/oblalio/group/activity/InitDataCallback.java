/*
 * Applies the account binding info returned by the settings request. On status "0" it copies
 * weme_id and the mobile, Sina and Tencent bind flags into preferences and the activity's fields.
 * It then has the activity redraw its bind rows. Each outcome first dismisses the shared progress
 * dialog; a null parse, an exception or a failed request shows the init-data error toast.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;

import org.json.JSONObject;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class InitDataCallback implements FeaturedPostCallback {
    final c_user_comm_thirds_bang activity;

    InitDataCallback(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String str) {
        try {
            ProgressHelper.getInstance();
            ProgressHelper.dismiss();
            JSONObject json = JsonUtils.parse(str);
            // A null parse result shows the error toast. A parsed reply whose status is not "0"
            // does nothing further.
            if (json != null) {
                String status = json.getString("status");
                // Status is read as a string, so only the exact text "0" is accepted.
                if (status != null && status.equals("0")) {
                    // A missing key makes getJSONObject or getString throw, which ends in the
                    // catch below with the error toast. Preferences written before that key stay
                    // written.
                    JSONObject contentJson = json.getJSONObject("content");
                    PreferenceUtils.putString(activity.getApplicationContext(), "weme_id",
                            contentJson.getString("weme_id"));
                    PreferenceUtils.putString(activity.getApplicationContext(), "bind_mobile_type",
                            contentJson.getString("bind_mobile_type"));
                    PreferenceUtils.putString(activity.getApplicationContext(), "bind_sina_type",
                            contentJson.getString("bind_sina_type"));
                    PreferenceUtils.putString(activity.getApplicationContext(), "bind_qq_type",
                            contentJson.getString("bind_qq_type"));
                    activity.mobileType = contentJson.getString("bind_mobile_type");
                    // The phone is read and stored only when the mobile flag is "1"; otherwise
                    // mobilePhone keeps its earlier value.
                    if ("1".equals(activity.mobileType)) {
                        PreferenceUtils.putString(activity.getApplicationContext(),
                                "bind_mobile_phone", contentJson.getString("mobile"));
                        activity.mobilePhone = contentJson.getString("mobile");
                    }
                    activity.sinaType = contentJson.getString("bind_sina_type");
                    activity.qqType = contentJson.getString("bind_qq_type");
                    // All flag fields are set before this call, so the redraw sees the new values.
                    activity.refreshBindState();
                }
            } else {
                UiHelper.showToast(activity.getApplicationContext(),
                        activity.resources.getString(R.string.setting_init_date_error));
            }
        } catch (Exception e) {
            ProgressHelper.getInstance();
            ProgressHelper.dismiss();
            UiHelper.showToast(activity.getApplicationContext(),
                    activity.resources.getString(R.string.setting_init_date_error));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        ProgressHelper.getInstance();
        ProgressHelper.dismiss();
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(R.string.setting_init_date_error));
    }
}
