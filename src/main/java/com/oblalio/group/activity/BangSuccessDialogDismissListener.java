/*
 * Closes the activity's showOnlyDialog when the view it is set on is clicked, leaving the activity
 * itself open.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * Handler handling the dialog dismiss press
 * in thirds_party_bang_success.
 */
final class BangSuccessDialogDismissListener implements View.OnClickListener {

    final thirds_party_bang_success activity;

    BangSuccessDialogDismissListener(thirds_party_bang_success target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        activity.showOnlyDialog.dismiss();
    }

}
