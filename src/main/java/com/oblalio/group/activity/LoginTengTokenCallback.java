/*
 * Receives the token result of a Tencent Weibo authorization started by LoginTengClickListener. It
 * sets the login activity's authType to 2, copies the openid from the JSON reply into openId and
 * calls onAuthSuccess. A cancel only produces a message when the network is unavailable.
 */
package com.oblalio.group.activity;


import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class LoginTengTokenCallback implements StringResultCallback {
	final LoginTengClickListener loginClickListener;

	LoginTengTokenCallback(final LoginTengClickListener loginClickListener) {
		this.loginClickListener = loginClickListener;
	}

	@Override
	public final void onResult(String value) {
		try {
			// authType is set before parsing, so it stays 2 even if parsing fails.
			loginClickListener.loginActivity.authType = 2;
			// Expects a reply like {"data":{"openid":"..."}}. A missing key throws, the exception
			// is printed, and onAuthSuccess is skipped.
			JSONObject json = new JSONObject(value);
			JSONObject data = json.getJSONObject("data");
			String openid = data.getString("openid");
			loginClickListener.loginActivity.openId = openid;
			loginClickListener.loginActivity.onAuthSuccess();
			com.tencent.weibo.sdk.android.component.sso.a_2.a(loginClickListener.loginActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		// A cancel while the network is available is silent.
		boolean net = DeviceUtils.isNetworkAvailable(loginClickListener.loginActivity);
		if (!net) {
			UiHelper.showToast(loginClickListener.loginActivity.getApplicationContext(),
					loginClickListener.loginActivity.resources.getString(R.string.other_l_nonetwork));
		}
	}
}
