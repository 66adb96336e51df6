/*
 * Handles the reply to the welcome screen's first-launch report. A status of "0" stores "ok" under
 * the "frist_app_welcome" preference.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class FirstLaunchCallback implements FeaturedPostCallback {
    final c_app_welcome activity;

    FirstLaunchCallback(c_app_welcome activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content) {
        try {
            JSONObject jsonObject = JsonUtils.parse(content);
            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                PreferenceUtils.putString(this.activity.getApplicationContext(),
                        "frist_app_welcome", "ok");
            }
        } catch (Exception e) {
            // An unparsable reply or a missing "status" key is only printed, so the flag stays
            // unset. onFailure does nothing either.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
    }
}
