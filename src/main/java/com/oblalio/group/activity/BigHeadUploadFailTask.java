/*
 * Runnable that BigHeadUploadCallback posts to the UI thread from its failure callback,
 * onObjectResult; it shows the dialog's upload error.
 */
package com.oblalio.group.activity;

final class BigHeadUploadFailTask implements Runnable {
    final BigHeadUploadCallback owner;

    BigHeadUploadFailTask(BigHeadUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.showUploadError(this.owner.dialog);
    }
}
