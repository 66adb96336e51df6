/*
 * When tapped, closes the specific dialog passed to the constructor, not whatever the activity's
 * own dialog field holds.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final c_user_login activity;
	final Dialog dialog;

	DialogDismissClickListener(final c_user_login activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
