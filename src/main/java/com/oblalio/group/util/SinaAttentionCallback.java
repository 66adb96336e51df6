/*
 * Sets "is_attention_sina" to "ok" once the createFriendship call started by ImageDownloadTask
 * reports any result, using that task's context; cancellation is ignored.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.library.util.PreferenceUtils;

final class SinaAttentionCallback implements StringResultCallback {
    final ImageDownloadTask task;

    SinaAttentionCallback(ImageDownloadTask imageDownloadTask) {
        this.task = imageDownloadTask;
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onResult(String value) {
        PreferenceUtils.putString(this.task.context, "is_attention_sina", "ok");
    }

    @Override // com.oblalio.group.callback.StringResultCallback
    public void onCancel() {
    }
}
