/*
 * Registration-screen counterpart of DialogDismissClickListener: dismisses the dialog captured at
 * construction.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

final class RegisterDialogDismissClickListener implements View.OnClickListener {
	final c_user_registe activity;
	final Dialog dialog;

	RegisterDialogDismissClickListener(final c_user_registe activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
