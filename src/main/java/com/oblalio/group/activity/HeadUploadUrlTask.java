/*
 * Stores the given path as the dialog's localPath, on whatever thread runs this task. An empty
 * path posts HeadCropFailedTask to the UI thread. Otherwise startUpload runs first on this thread,
 * and HeadUploadUrlSuccessTask is then posted to the UI thread.
 */
package com.oblalio.group.activity;

final class HeadUploadUrlTask implements Runnable {
    final c_user_head_dialog dialog;
    final String url;

    HeadUploadUrlTask(c_user_head_dialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void run() {
        this.dialog.localPath = this.url;
        if ("".equals(this.dialog.localPath)) {
        	dialog.runOnUiThread(new HeadCropFailedTask(this));
        } else {
            c_user_head_dialog.startUpload(this.dialog);
            dialog.runOnUiThread(new HeadUploadUrlSuccessTask(this));
        }
    }
}
