/*
 * Result handler for the file upload started by ImageTasks.uploadFile; when its flag is 1 it sends
 * type notification "4" through GroupHelper, while other flags and cancellation do nothing.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.StringResultCallback;

final class UploadResultCallback implements StringResultCallback {
    final int flag;
    final Context context;

    UploadResultCallback(int i, Context context) {
        this.flag = i;
        this.context = context;
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onResult(String value) {
        if (this.flag == 1) {
            GroupHelper.sendTypeNotification(this.context, "4");
        }
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onCancel() {
    }
}
