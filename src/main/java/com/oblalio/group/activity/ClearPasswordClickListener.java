/*
 * Handles a tap on the login screen's password clear button. It empties the password field and
 * blanks both the stored password and password_length preferences, hides the clear button, then
 * puts focus and the soft keyboard back on the field.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

final class ClearPasswordClickListener implements View.OnClickListener {
	final c_user_login activity;

	ClearPasswordClickListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.passwordEdit.setText(null);
		PreferenceUtils.putString(activity.getApplicationContext(), "password", "");
		activity.clearPasswordImage.setVisibility(View.GONE);
		PreferenceUtils.putString(activity.getApplicationContext(), "password_length", "");
		activity.passwordEdit.requestFocus();
		DeviceUtils.showSoftInput2(activity.getApplication(), activity.passwordEdit);
	}
}
