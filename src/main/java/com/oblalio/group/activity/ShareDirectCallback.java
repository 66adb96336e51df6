/*
 * Share completion callback that dismisses progress in both outcomes. On a result it also posts
 * ShareDirectSuccessToast to the UI thread; cancellation shows no toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.StringResultCallback;

final class ShareDirectCallback implements StringResultCallback {
    final c_user_group_share shareActivity;

    ShareDirectCallback(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onResult(String result) {
        this.shareActivity.dismissProgress();
        this.shareActivity.runOnUiThread(new ShareDirectSuccessToast(this));
    }

    @Override
    public final void onCancel() {
        this.shareActivity.dismissProgress();
    }
}
