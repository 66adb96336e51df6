/*
 * Handles the result of a login request sent from AccountLoginClickListener, reading and writing
 * state through that listener's activity fields (username, encryptedPassword, password, userId,
 * sourceType). Both outcomes hide the progress indicator first. On success, if
 * LoginHelper.loggedIn is set, the result is handed to LoginHelper.launchCandyLogin. Otherwise the
 * credentials are saved and the user is routed to home or to basic settings. On failure, the
 * network state and an error code kept in preferences decide which feedback is shown.
 */
package com.oblalio.group.activity;

import android.app.Activity;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginHelper;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class LoginSubmitCallback implements FeaturedPostCallback {
	final AccountLoginClickListener submitClickListener;

	LoginSubmitCallback(final AccountLoginClickListener submitClickListener) {
		this.submitClickListener = submitClickListener;
	}

	@Override
	public final void onSuccess(String value) {
		submitClickListener.activity.hideProgress();
		// When loggedIn is true, the success value is passed through with the credentials, and
		// nothing is written to preferences on this path.
		if (LoginHelper.loggedIn) {
			LoginHelper.launchCandyLogin(submitClickListener.activity.hostActivity,
					submitClickListener.activity.username, submitClickListener.activity.encryptedPassword, value);
		} else {
			PreferenceUtils.putString(submitClickListener.activity.getApplicationContext(), "username", submitClickListener.activity.username);
			PreferenceUtils.putString(submitClickListener.activity.getApplicationContext(), "password", submitClickListener.activity.encryptedPassword);
			// Stores the length of the plain password as a decimal string, so an 8-character
			// password is saved as "8". The encrypted form is what goes under "password".
			PreferenceUtils.putString(submitClickListener.activity.getApplicationContext(), "password_length", submitClickListener.activity.password.length() + "");
			// Only the first entry of the activity list is finished. An empty list skips this
			// step.
			if (c_user_login.activityList.size() > 0)
				((Activity) c_user_login.activityList.get(0)).finish();
			// The profile check picks the destination: home when a basic profile exists, otherwise
			// the basic settings screen.
			if (GroupHelper.hasBasicProfile(submitClickListener.activity)) {
				IntentLauncher.openHome(submitClickListener.activity);
			} else {
				IntentLauncher.openBasicSettings(submitClickListener.activity, 1, 0, submitClickListener.activity.userId,
						submitClickListener.activity.sourceType, -1, "", "", "", "0", "");
			}
		}
	}

	@Override
	public final void onFailure() {
		submitClickListener.activity.hideProgress();
		// Network state is checked first. When offline, the stored error code is never read and
		// the no-network screen opens instead.
		boolean net = DeviceUtils.isNetworkAvailable(submitClickListener.activity);
		if (net) {
			String typeLogin = PreferenceUtils.getString2(submitClickListener.activity.getApplicationContext(), "loging_type_error");
			// Putting the literal first means a null from getString2 falls through safely. Codes
			// other than "1", "2" or "3" show no feedback at all.
			if ("1".equals(typeLogin)) {
				submitClickListener.activity.showUsernameError();
				submitClickListener.activity.passwordEdit.setText(null);
				// Codes 1 and 2 both clear the password field and overwrite the saved password
				// with an empty string, so it is not reused on the next attempt.
				PreferenceUtils.putString(submitClickListener.activity.getApplicationContext(), "password", "");
			} else if ("2".equals(typeLogin)) {
				submitClickListener.activity.showPasswordError();
				submitClickListener.activity.passwordEdit.setText(null);
				PreferenceUtils.putString(submitClickListener.activity.getApplicationContext(), "password", "");
			} else if ("3".equals(typeLogin)) {
				UiHelper.showToast(submitClickListener.activity.getApplicationContext(),
						submitClickListener.activity.resources.getString(R.string.loging_request_time));
			}
		} else {
			UiHelper.startActivity(submitClickListener.activity, c_app_nonetwork.class, false);
		}
	}
}
