/*
 * Runs on the UI thread once a crop path is ready. It resets progress to 0, then uploads the big
 * head when uploadMode is "0" or the small head when it is "1". Any other mode only resets
 * progress.
 */
package com.oblalio.group.activity;

final class HeadUploadUrlSuccessTask implements Runnable {
    final HeadUploadUrlTask owner;

    HeadUploadUrlSuccessTask(HeadUploadUrlTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.updateProgress(0);
        if ("0".equals(this.owner.dialog.uploadMode)) {
            this.owner.dialog.uploadBigHead();
        } else if ("1".equals(this.owner.dialog.uploadMode)) {
            this.owner.dialog.uploadSmallHead();
        }
    }
}
