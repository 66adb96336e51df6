/*
 * Receives the token result of a Tencent Weibo authorization started by RegisterTengClickListener.
 * It sets the registration activity's authType to 2, copies the openid from the JSON reply into
 * openId and calls onAuthSuccess. A cancel only produces a message when the network is
 * unavailable.
 */
package com.oblalio.group.activity;


import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import org.json.JSONObject;

final class RegisterTengTokenCallback implements StringResultCallback {
	final RegisterTengClickListener registerClickListener;

	RegisterTengTokenCallback(final RegisterTengClickListener registerClickListener) {
		this.registerClickListener = registerClickListener;
	}

	@Override
	public final void onResult(String value) {
		try {
			// authType is set before parsing, so it stays 2 even if parsing fails.
			registerClickListener.activity.authType = 2;
			// Expects a reply like {"data":{"openid":"..."}}. A missing key throws, the exception
			// is printed, and onAuthSuccess is skipped.
			JSONObject json = new JSONObject(value);
			JSONObject data = json.getJSONObject("data");

			String openid = data.getString("openid");

			registerClickListener.activity.openId = openid;

			registerClickListener.activity.onAuthSuccess();
			com.tencent.weibo.sdk.android.component.sso.a_2.a(registerClickListener.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		// A cancel while the network is available is silent.
		boolean net = DeviceUtils.isNetworkAvailable(registerClickListener.activity);
		if (!net) {
			UiHelper.showToast(registerClickListener.activity.getApplicationContext(),
					registerClickListener.activity.resources.getString(R.string.other_l_nonetwork));
		}
	}
}
