/*
 * Runnable that resets the dialog's crop state and then refreshes the head view, so the view is
 * redrawn after the state has been cleared.
 */
package com.oblalio.group.activity;

final class HeadDialogRefreshTask implements Runnable {
    final c_user_head_dialog dialog;

    HeadDialogRefreshTask(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.resetCropState();
        this.dialog.refreshHeadView();
    }
}
