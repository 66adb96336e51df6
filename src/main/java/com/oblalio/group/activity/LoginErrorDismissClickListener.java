/*
 * Click listener that only dismisses the dialog given at construction and leaves the
 * c_user_exit_loging activity open.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

final class LoginErrorDismissClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;
    final Dialog dialog;

    LoginErrorDismissClickListener(c_user_exit_loging activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
