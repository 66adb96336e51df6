/*
 * Click handler for the camera choice. It resets the upload, cancels the pending upload check,
 * hides loading and clears smallUploadDone, and only then switches the dialog to source 1. The
 * album handler does the same with source 0.
 */
package com.oblalio.group.activity;

import android.view.View;

final class HeadDialogCameraClickListener implements View.OnClickListener {
    final c_user_head_dialog dialog;

    HeadDialogCameraClickListener(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        c_user_head_dialog.resetUpload(this.dialog);
        c_user_head_dialog.cancelUploadCheck(this.dialog);
        c_user_head_dialog.hideLoading(this.dialog);
        this.dialog.smallUploadDone = false;
        this.dialog.setSource(1);
    }
}
