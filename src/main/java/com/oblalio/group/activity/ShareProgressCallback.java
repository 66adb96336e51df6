/*
 * Share completion callback that dismisses progress in both outcomes and then posts a toast to the
 * UI thread: ShareFlowSuccessToast on a result, ShareFlowFailToast on cancel.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.StringResultCallback;

final class ShareProgressCallback implements StringResultCallback {
    final c_user_group_share shareActivity;

    ShareProgressCallback(c_user_group_share activity) {
        this.shareActivity = activity;
    }

    @Override
    public final void onResult(String result) {
        this.shareActivity.dismissProgress();
        this.shareActivity.runOnUiThread(new ShareFlowSuccessToast(this));
    }

    @Override
    public final void onCancel() {
        this.shareActivity.dismissProgress();
        this.shareActivity.runOnUiThread(new ShareFlowFailToast(this));
    }
}
