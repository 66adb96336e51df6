/*
 * Closes the TipDialogManager's popup on a tap and clears its reference. The popup must be
 * non-null when the click arrives.
 */
package com.oblalio.group.dialog;

import android.view.View;

final class TipOkListener implements View.OnClickListener {
    final TipDialogManager manager;

    TipOkListener(TipDialogManager tipDialogManager) {
        this.manager = tipDialogManager;
    }

    @Override
    public final void onClick(View v) {
        this.manager.popup.dismiss();
        this.manager.popup = null;
    }
}
