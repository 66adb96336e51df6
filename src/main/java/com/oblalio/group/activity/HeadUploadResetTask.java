/*
 * Runnable that calls c_user_head_dialog.access$5000 on the dialog held by its
 * SmallHeadUploadCallback owner.
 */
package com.oblalio.group.activity;

final class HeadUploadResetTask implements Runnable {

    final SmallHeadUploadCallback owner;

    HeadUploadResetTask(SmallHeadUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.access$5000(owner.dialog);
    }
}
