/*
 * Handles the server reply to a registration request. A status of "0" stores the login type, the
 * new user id, the username and the md5Hex of the trimmed password, sends a tracker event and
 * opens basic settings. Other statuses map an error id to a message, and a null parse result or an
 * error callback shows the generic registration error.
 */
package com.oblalio.group.activity;

import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class RegisterRequestCallback implements StringCallback {

	final c_user_registe activity;

	RegisterRequestCallback(final c_user_registe activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String value) {
		try {
			activity.hideProgress();
			JSONObject json = JsonUtils.parse(value);
			if (json != null) {
				String status = json.getString("status").toString();
				if (status.equals("0")) {
					PreferenceUtils.putString(activity.getApplicationContext(), "type_login", "0");
					String userId = json.getJSONObject("content").getString("userid");
					PreferenceUtils.putString(activity.getApplicationContext(), "user_id", userId);

					PreferenceUtils.putString(activity.getApplicationContext(), "username", activity.username);
					// The digest covers the trimmed password, while password_length records the
					// untrimmed length; for example "ab12 " saves the digest of "ab12" and a
					// length of 5.
					String encodePass = DeviceUtils.md5Hex(activity.password.trim());
					PreferenceUtils.putString(activity.getApplicationContext(), "password", encodePass);
					PreferenceUtils.putString(activity.getApplicationContext(), "password_length", activity.password.length() + "");

					PreferenceUtils.putString(activity.getApplicationContext(), "first_run", "1");
					DeviceTracker.sendTrackerLogged(activity, "1348");
					IntentLauncher.openBasicSettings(activity, 0, 0, activity.userId, activity.sourceType, -1, "", "",
							"", activity.authType + "", "");
				} else {
					try {
						activity.hideProgress();
						// Id 91.2 shows the password error and 91.3 the generic toast; any other
						// id shows nothing, and a missing id throws into the catch, which shows
						// the toast.
						String id = json.getString("id");
						if (id != null && "91.2".equals(id))
							activity.showPasswordError();
						else if (id != null && "91.3".equals(id))
							UiHelper.showToast(activity.getApplicationContext(),
									activity.resources.getString(R.string.registe_show_error));
					} catch (Exception e) {
						UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.registe_show_error));
						e.printStackTrace();
					}
				}
			} else {
				activity.hideProgress();
				UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.registe_show_error));
			}
		} catch (Exception e) {
			// An exception outside the inner block, such as a missing status, content or userid
			// field, only hides the progress and shows no message.
			activity.hideProgress();
			e.printStackTrace();
		}
	}

	@Override
	public final void onError() {
		activity.hideProgress();
		UiHelper.showToast(activity.getApplicationContext(), activity.resources.getString(R.string.registe_show_error));
	}
}
