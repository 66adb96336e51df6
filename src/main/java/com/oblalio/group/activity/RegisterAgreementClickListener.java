/*
 * Hides the soft keyboard when a window is available, then opens c_user_agreement from the
 * registration screen.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblalio.library.util.UiHelper;

final class RegisterAgreementClickListener implements View.OnClickListener {
	final c_user_registe activity;

	RegisterAgreementClickListener(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		View localView = activity.getWindow().peekDecorView();
		InputMethodManager inputMethodManager;
		// peekDecorView can return null, and hiding the keyboard needs a window token, so both are
		// checked; if either is missing, the agreement screen still opens.
		if (localView != null && localView.getWindowToken() != null) {
			inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
			inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
		UiHelper.startActivity(activity, c_user_agreement.class, false);
	}
}
