/*
 * Runnable that BigHeadUploadCallback posts to the UI thread when the big head response cannot be
 * parsed; it shows the dialog's upload error.
 */
package com.oblalio.group.activity;

final class BigHeadUploadErrorTask implements Runnable {
    final BigHeadUploadCallback owner;

    BigHeadUploadErrorTask(BigHeadUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.showUploadError(this.owner.dialog);
    }
}
