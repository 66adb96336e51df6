/*
 * After each edit, resets the stored password when the text length no longer equals
 * activity.passwordLength. It also shows or hides the clear-password button depending on whether
 * the text is empty, then refreshes the login button.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.oblalio.library.util.PreferenceUtils;

final class LoginUsernameTextWatcher implements TextWatcher {
	final c_user_login activity;

	LoginUsernameTextWatcher(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable edit) {
		int len = edit.length();
		// For example, with passwordLength 6, typing a seventh character blanks the stored
		// password; an empty field blanks it again below.
		if (len != activity.passwordLength)
			PreferenceUtils.putString(activity.getApplicationContext(), "password", "");
		if (edit.toString().length() <= 0) {
			activity.clearPasswordImage.setVisibility(View.GONE);
			PreferenceUtils.putString(activity.getApplicationContext(), "password", "");
		} else {
			activity.clearPasswordImage.setVisibility(View.VISIBLE);
		}
		activity.updateLoginButton();
	}

	@Override
	public void beforeTextChanged(CharSequence seq, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence seq, int arg1, int arg2, int arg3) {

	}
}
