/*
 * Click handler for the album choice. It resets the upload, cancels the pending upload check,
 * hides loading and clears smallUploadDone, and only then switches the dialog to source 0. The
 * camera handler does the same with source 1.
 */
package com.oblalio.group.activity;

import android.view.View;

final class HeadDialogAlbumClickListener implements View.OnClickListener {
    final c_user_head_dialog dialog;

    HeadDialogAlbumClickListener(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        c_user_head_dialog.resetUpload(this.dialog);
        c_user_head_dialog.cancelUploadCheck(this.dialog);
        c_user_head_dialog.hideLoading(this.dialog);
        this.dialog.smallUploadDone = false;
        this.dialog.setSource(0);
    }
}
