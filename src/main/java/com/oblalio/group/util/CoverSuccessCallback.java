/*
 * Result handler for the platform 2 publish in ImageDownloadTask; when its flag is 1 it sends type
 * notification "2" through GroupHelper.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.StringResultCallback;

final class CoverSuccessCallback implements StringResultCallback {
    final int flag;

    final Context context;

    CoverSuccessCallback(int i, Context context) {
        this.flag = i;
        this.context = context;
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onResult(String value) {
        // Any other flag value, and cancellation, do nothing.
        if (this.flag == 1) {
            GroupHelper.sendTypeNotification(this.context, "2");
        }
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onCancel() {
    }
}
