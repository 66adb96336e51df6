/*
 * Closes the activity's stopDialog on click without starting the unbind; BangSuccessBindCallback
 * dismisses the same dialog after a successful unbind.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Handler handling the stop dialog dismiss event.
 */
final class BangSuccessDismissListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessDismissListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.stopDialog.dismiss();
    }

}
