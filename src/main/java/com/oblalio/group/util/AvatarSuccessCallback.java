/*
 * Result handler for the platform 1 status upload in ImageDownloadTask; when its flag is 1 it
 * sends type notification "1" through GroupHelper.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.StringResultCallback;

final class AvatarSuccessCallback implements StringResultCallback {
    final int flag;

    final Context context;

    AvatarSuccessCallback(int i, Context context) {
        this.flag = i;
        this.context = context;
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onResult(String result) {
        // Any other flag value, and cancellation, do nothing.
        if (this.flag == 1) {
            GroupHelper.sendTypeNotification(this.context, "1");
        }
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onCancel() {
    }
}
