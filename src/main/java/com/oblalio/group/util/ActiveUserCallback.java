/*
 * Handles the reply to the daily active-user post from DeviceTracker.trackDailyActive, recording
 * the day once the server accepts it so later calls that day skip the request.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.PreferenceUtils;

final class ActiveUserCallback implements FeaturedPostCallback {
    /**
     * Month-day key built by trackDailyActive, stored as the last reported day on success.
     */
    final String dateString;
    final Context context;

    ActiveUserCallback(Context context, String str) {
        this.context = context;
        this.dateString = str;
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onSuccess(String rsponseStr) {
        LogUtil.logPrintln("Track active user", rsponseStr);
        // Exact literal prefix match, leading space included; any other reply leaves the stored
        // day unchanged, so the next trackDailyActive call posts again.
        if (!TextUtils.isEmpty(rsponseStr) && rsponseStr.startsWith(" {\"status\":0,\"id\":800,")) {
            PreferenceUtils.putString(this.context, "tracker_active_user_action", this.dateString);
        }
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onFailure() {
    }
}
