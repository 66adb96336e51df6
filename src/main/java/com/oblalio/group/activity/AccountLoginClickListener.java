/*
 * Handles the account login button. It copies the typed username and password into fields on the
 * login activity and hides the keyboard. It then picks which password value to send and starts a
 * credential login that reports to LoginSubmitCallback. If either field is empty, it only shows a
 * toast.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.util.LoginHelper;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class AccountLoginClickListener implements View.OnClickListener {
	final c_user_login activity;

	AccountLoginClickListener(final c_user_login loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.username = activity.usernameEdit.getText().toString();
		activity.password = activity.passwordEdit.getText().toString();

		DeviceUtils.hideSoftInput(activity, activity.usernameEdit);

		if (activity.username != null && !"".equals(activity.username) && activity.username.length() > 0 && 
				activity.password != null && !"".equals(activity.password) && activity.password.length() > 0) {
			String userName = PreferenceUtils.getString2(activity.getApplicationContext(), "username");
			activity.encryptedPassword = PreferenceUtils.getString2(activity.getApplicationContext(), "password");
			if (activity.encryptedPassword == null)
				activity.encryptedPassword = "";
			// A saved password is sent unchanged whether or not the username matches. Only when no
			// password is saved is the typed text hashed with DeviceUtils.md5Hex, and both
			// branches below come down to that one case.
			if (!userName.equals(activity.username) && "".equals(activity.encryptedPassword)) {
				activity.encryptedPassword = DeviceUtils.md5Hex(activity.password);
			}
			if (userName.equals(activity.username) && "".equals(activity.encryptedPassword))
				activity.encryptedPassword = DeviceUtils.md5Hex(activity.password);
			activity.showProgress();
			PreferenceUtils.putString(activity.getApplicationContext(), "loging_type", "0");
			// LoginHelper.loggedIn is set from the weme_start extra in c_user_login.onCreate and
			// picks command5 over command41.
			LoginUtil.loginWithCredentials(activity, (LoginHelper.loggedIn ? DispatchUrls.command5 : DispatchUrls.command41).intValue(),
					activity.username, activity.encryptedPassword, "no", new LoginSubmitCallback(this));
		} else {
			UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.loging_show_accp));
		}
	}
}
