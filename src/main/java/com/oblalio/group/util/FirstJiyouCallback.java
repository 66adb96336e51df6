/*
 * Handles the reply to the event 1401 post from DeviceTracker.trackJiyouFirstClick, saving the
 * current user id plus "ok" as the first-click marker when the reply's status is "0".
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class FirstJiyouCallback implements FeaturedPostCallback {
    final Context context;

    FirstJiyouCallback(Context context) {
        this.context = context;
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onSuccess(String rsponseStr) {
        // A parse error or missing "status" is caught and printed, leaving the marker unset so the
        // next click posts again.
        try {
            JSONObject obj = JsonUtils.parse(rsponseStr);
            if (obj != null && "0".equals(obj.getString("status"))) {
                PreferenceUtils.putString(this.context, "click_public_group_jiyou_frist", LoginUtil.getUserId(this.context) + "ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onFailure() {
    }
}
