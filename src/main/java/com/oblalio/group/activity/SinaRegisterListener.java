/*
 * Parses the registration reply. Status "0" stores the returned user id and number, unless the
 * number is "ok", and then continues through sendWithResult. An id of "47.2" shows the
 * already-registered message. Every other outcome, including a null parse, a thrown exception and
 * onError, shows registe_show_error.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * 用新浪资料注册微米账号，成功后登录。
 */
final class SinaRegisterListener implements StringCallback {

	final thirds_party_sina activity;

	SinaRegisterListener(thirds_party_sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String response) {
		try {
			JSONObject json = JsonUtils.parse(response);
			if (json == null) {
				activity.showAuthError(R.string.registe_show_error);
			} else if ("0".equals(json.getString("status"))) {
				JSONObject data = json.getJSONObject("content");
				// When wemeno equals "ok", the stored user_id and weme_no are left as they were,
				// but sendWithResult still runs.
				if (!"ok".equals(data.getString("wemeno"))) {
					PreferenceUtils.putString(activity.getApplicationContext(), "user_id",
							data.getString("userid"));
					PreferenceUtils.putString(activity.getApplicationContext(), "weme_no",
							data.getString("wemeno"));
				}
				activity.sendWithResult(R.string.registe_show_error);
			} else if ("47.2".equals(json.getString("id"))) {
				activity.showAuthError(R.string.other_register_exist);
			} else {
				activity.showAuthError(R.string.registe_show_error);
			}
		} catch (Exception e) {
			// A missing status, id or content key throws JSONException and ends here, so any
			// malformed reply gives the generic registration error.
			e.printStackTrace();
			activity.showAuthError(R.string.registe_show_error);
		}
	}

	@Override
	public final void onError() {
		activity.showAuthError(R.string.registe_show_error);
	}
}
