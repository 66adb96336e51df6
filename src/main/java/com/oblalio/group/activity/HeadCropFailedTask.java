/*
 * Runnable that HeadUploadUrlTask posts to the UI thread when the crop path is empty; it shows the
 * crop_head_failed error on the dialog.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;

final class HeadCropFailedTask implements Runnable {
    final HeadUploadUrlTask owner;

    HeadCropFailedTask(HeadUploadUrlTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.showError(R.string.crop_head_failed);
    }
}
