/*
 * Dismisses whatever dialog the login activity's dialog field holds at click time, not one fixed
 * at construction.
 */
package com.oblalio.group.activity;

import android.view.View;

final class LoginDialogCloseListener implements View.OnClickListener {
	final c_user_login activity;

	LoginDialogCloseListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
