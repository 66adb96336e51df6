/*
 * Runnable holding a SmallHeadUploadCallback. When run, it passes that callback's dialog to
 * c_user_head_dialog.access$5000.
 */
package com.oblalio.group.activity;

final class HeadUploadCancelTask implements Runnable {

    final SmallHeadUploadCallback owner;

    HeadUploadCancelTask(SmallHeadUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.access$5000(owner.dialog);
    }
}
