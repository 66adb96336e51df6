/*
 * Empties the registration screen's name field when the attached view is tapped, leaving the rest
 * of the form untouched.
 */
package com.oblalio.group.activity;

import android.view.View;

final class ClearRegisterNameClickListener implements View.OnClickListener {
	final c_user_registe activity;

	ClearRegisterNameClickListener(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View pararm0View) {
		activity.nameEdit.setText(null);
	}
}
