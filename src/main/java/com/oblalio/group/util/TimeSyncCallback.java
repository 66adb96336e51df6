/*
 * Receives the server time response for TimeManager. On success it stores the new offset and marks
 * it effective. On error it marks it not effective and retries while retries remain.
 */
package com.oblalio.group.util;

import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

final class TimeSyncCallback implements StringCallback {
    final TimeManager manager;

    TimeSyncCallback(TimeManager timeManager) {
        this.manager = timeManager;
    }

    @Override
    public final void onResult(String response) {
        if (!(response == null || response.equals(""))) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The offset is the server timestamp minus local time: a server value of 1000500
                // against a local 1000000 gives 500.
                TimeManager.serverTimeOffset = Long.valueOf(jsonObject.getJSONObject("content").getLong("timestamp")).longValue() - System.currentTimeMillis();
                PreferenceUtils.putString(this.manager.context, "effective", "true");
                PreferenceUtils.putString(this.manager.context, "span", String.valueOf(TimeManager.serverTimeOffset));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The count is reset even for an empty or unparsable response, so the next run of errors
        // starts again at three.
        this.manager.retryCount = 3;
    }

    @Override
    public final void onError() {
        PreferenceUtils.putString(this.manager.context, "effective", "false");
        // Starting from 3, errors retry at counts 3, 2 and 1, so at most three retries follow the
        // first failure.
        if (this.manager.retryCount > 0) {
            this.manager.syncServerTime();
            TimeManager timeManager = this.manager;
            timeManager.retryCount--;
        }
    }
}
