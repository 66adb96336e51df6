/*
 * When the popup is dismissed, this dismisses the dialog's popupWindow first and then lets the
 * dialog run its own onDismissed handling.
 */
package com.oblalio.group.activity;

import android.widget.PopupWindow;

final class HeadDialogDismissListener implements PopupWindow.OnDismissListener {
    final c_user_head_dialog dialog;

    HeadDialogDismissListener(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        this.dialog.popupWindow.dismiss();
        c_user_head_dialog.onDismissed(this.dialog);
    }
}
