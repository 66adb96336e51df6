/*
 * Runnable that the stall check posts to the UI thread; it restarts the head dialog's upload
 * through retryUpload.
 */
package com.oblalio.group.activity;

final class SmallHeadUploadRetryTask implements Runnable {
    final SmallHeadUploadCheckTask owner;

    SmallHeadUploadRetryTask(SmallHeadUploadCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.retryUpload(this.owner.owner.dialog);
    }
}
