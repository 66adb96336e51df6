/*
 * Runnable that passes its HeadUploadListener owner's activity to c_user_head_dialog.access$5000.
 */
package com.oblalio.group.activity;

final class UploadErrorTask implements Runnable {

    final HeadUploadListener owner;

    UploadErrorTask(HeadUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        c_user_head_dialog.access$5000(owner.activity);
    }
}
