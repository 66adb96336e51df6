/*
 * Share completion callback that dismisses progress in both outcomes and then posts a toast to the
 * UI thread: ShareSuccessToastTask on a result, ShareFailToastTask on cancel.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.StringResultCallback;

final class ShareResultCallback implements StringResultCallback {
    final c_user_group_share shareActivity;

    ShareResultCallback(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onResult(String result) {
        this.shareActivity.dismissProgress();
        this.shareActivity.runOnUiThread(new ShareSuccessToastTask(this));
    }

    @Override
    public final void onCancel() {
        this.shareActivity.dismissProgress();
        this.shareActivity.runOnUiThread(new ShareFailToastTask(this));
    }
}
