/*
 * Handles the server reply to the welcome screen's device upload. On a status of "0" it sends a
 * tracker log and stores "ok" under the "is_upload_device" preference.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class DeviceUploadCallback implements FeaturedPostCallback {
    final c_app_welcome activity;

    DeviceUploadCallback(c_app_welcome activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String content) {
        try {
            JSONObject jsonObject = JsonUtils.parse(content);
            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                DeviceTracker.sendTrackerLogged(this.activity,
                        "1341");
                PreferenceUtils.putString(this.activity.getApplicationContext(),
                        "is_upload_device", "ok");
            }
        } catch (Exception e) {
            // A reply that is not JSON or lacks "status" is only printed here, and the preference
            // stays unset.
            e.printStackTrace();
        }
    }

    /**
     * A failed request changes nothing.
     */
    @Override
    public final void onFailure() {
    }
}
