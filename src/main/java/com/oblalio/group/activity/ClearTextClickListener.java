/*
 * Empties the activity's password field on click; setText(null) sets empty text and notifies the
 * field's text watchers.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    ClearTextClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.et_password.setText(null);
    }
}
