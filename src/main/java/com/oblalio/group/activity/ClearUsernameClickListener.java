/*
 * Clears the login username by emptying the field, blanking the stored username preference, hiding
 * its clear button and reopening the soft keyboard on the field; unlike the password clear, it
 * does not request focus first.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;

final class ClearUsernameClickListener implements View.OnClickListener {
	final c_user_login activity;

	ClearUsernameClickListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.usernameEdit.setText(null);
		PreferenceUtils.putString(activity.getApplicationContext(), "username", "");
		activity.clearUsernameImage.setVisibility(View.GONE);
		DeviceUtils.showSoftInput2(activity.getApplication(), activity.usernameEdit);
	}
}
