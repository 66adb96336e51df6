/*
 * Opens the c_user_search_password screen from the login activity when tapped, through
 * UiHelper.startActivity with its flag set to false.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

final class ForgotPasswordClickListener implements View.OnClickListener {
	final c_user_login activity;

	ForgotPasswordClickListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		UiHelper.startActivity(activity, c_user_search_password.class, false);
	}
}
