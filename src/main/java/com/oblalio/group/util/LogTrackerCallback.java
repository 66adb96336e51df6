/*
 * Writes each tracker reply to the error log under tag "str_ok" and ignores failures;
 * sendTrackerLogged passes it.
 */
package com.oblalio.group.util;

import android.util.Log;

import com.oblalio.group.callback.FeaturedPostCallback;

final class LogTrackerCallback implements FeaturedPostCallback {
    LogTrackerCallback() {
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onSuccess(String rsponseStr) {
        Log.e("str_ok", rsponseStr);
    }

    @Override // com.oblalio.group.callback.FeaturedPostCallback
    public void onFailure() {
    }
}
