/*
 * Parses the registration reply for thirds_party_tengweibo. Status "0" stores the returned user id
 * and number, unless the number is "ok", and then continues with loadFriendsWithCallback. An id of
 * "47.2" reports the already-registered message. A null parse, an exception or onError all report
 * registe_show_error through onAuthFailed.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * 用腾讯微博资料注册微米账号，成功后登录。
 */
final class TengWeiboRegisterListener implements StringCallback {

	final thirds_party_tengweibo activity;

	TengWeiboRegisterListener(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String response) {
		try {
			JSONObject json = JsonUtils.parse(response);
			if (json == null) {
				activity.onAuthFailed(R.string.registe_show_error);
			} else if ("0".equals(json.getString("status"))) {
				JSONObject data = json.getJSONObject("content");
				// When wemeno equals "ok", user_id and weme_no are not overwritten, but
				// loadFriendsWithCallback still runs.
				if (!"ok".equals(data.getString("wemeno"))) {
					PreferenceUtils.putString(activity.getApplicationContext(), "user_id",
							data.getString("userid"));
					PreferenceUtils.putString(activity.getApplicationContext(), "weme_no",
							data.getString("wemeno"));
				}
				activity.loadFriendsWithCallback(R.string.registe_show_error);
			} else if ("47.2".equals(json.getString("id"))) {
				activity.onAuthFailed(R.string.other_register_exist);
			} else {
				activity.onAuthFailed(R.string.registe_show_error);
			}
		} catch (Exception e) {
			// A missing status, id or content key throws JSONException and lands here, so any
			// malformed reply gives the generic registration error.
			e.printStackTrace();
			activity.onAuthFailed(R.string.registe_show_error);
		}
	}

	@Override
	public final void onError() {
		activity.onAuthFailed(R.string.registe_show_error);
	}
}
