/*
 * Dialog click listener that takes no action on any button; it only keeps the LoginResultCallback
 * it was created with.
 */
package com.oblalio.group.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final LoginResultCallback loginCallback;

    EmptyDialogClickListener(LoginResultCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
