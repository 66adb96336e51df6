/*
 * Adapts the Tencent SSO listener to QuadActionCallback. The three no-argument callbacks map to
 * onPause, onResume and onStop. The token callback saves the token through saveTencentToken, using
 * the nickname as both name and nick, and then calls onStart.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.QuadActionCallback;

/**
 * TencentSsoListener.java 腾讯授权监听器
 * 
 * 
 */
final class TencentSsoListener implements com.tencent.weibo.sdk.android.component.sso.b {
	final QuadActionCallback callback;
	final Context context;

	TencentSsoListener(QuadActionCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void a() {
		callback.onPause();
	}

	@Override
	public final void b() {
		callback.onResume();
	}

	@Override
	public final void c() {
		callback.onStop();
	}

	@Override
	public final void a(String nickName,
			com.tencent.weibo.sdk.android.component.sso.c access_token_class) {
		ThirdPartyLogin.saveTencentToken(context, nickName, nickName,
				access_token_class);
		callback.onStart();
	}
}
