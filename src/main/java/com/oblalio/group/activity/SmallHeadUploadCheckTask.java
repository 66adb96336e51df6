/*
 * Stall check for the small head upload, posted by SmallHeadUploadCallback together with the
 * progress it saw. If the upload is unfinished and currentProgress still equals that value, the
 * check clears the dialog's UI handler and posts SmallHeadUploadRetryTask.
 */
package com.oblalio.group.activity;

import android.util.Log;

/**
 * Runs 10 s after a progress report and retries the upload only if it has stalled since then.
 */
final class SmallHeadUploadCheckTask implements Runnable {
    final SmallHeadUploadCallback owner;
    final int startProgress;

    SmallHeadUploadCheckTask(SmallHeadUploadCallback owner, int startProgress) {
        this.owner = owner;
        this.startProgress = startProgress;
    }

    @Override
    public final void run() {
        Log.d("c_user_head_dialog", "upload_crop_small_head_to_svr_single 检查上传进度 lasttime:" + this.owner.dialog.lastProgress + ", current: " + this.owner.dialog.currentProgress + ", is_success_small: " + this.owner.dialog.smallUploadDone);
        // For a check posted at 40, the check stops if progress has reached 100, has moved to 55,
        // or smallUploadDone has been set. Only progress still at 40 leads to a retry.
        if (this.owner.dialog.currentProgress == 100 || this.startProgress != this.owner.dialog.currentProgress || this.owner.dialog.smallUploadDone) {
            this.owner.dialog.uiHandler.removeCallbacks(this);
            return;
        }
        // Passing null removes all of the handler's queued callbacks and messages, including any
        // other pending checks, before the retry is posted.
        this.owner.dialog.uiHandler.removeCallbacksAndMessages(null);
        this.owner.dialog.runOnUiThread(new SmallHeadUploadRetryTask(this));
    }
}
