/*
 * Adapts FeaturedPostCallback to login callbacks: the default onSuccess hands the raw response to
 * onLoginSuccess, and onFailure reports an empty message.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;

/**
 * 登录结果监听, 可直接交给 LoginUtil.loginWithCredentials
 */
public interface ILoginListener extends FeaturedPostCallback {
	void onPreExecute();

	void onLoginSuccess(Object info);

	void onLoginFailure(String msg);

	@Override
	default void onSuccess(String response) {
		onLoginSuccess(response);
	}

	@Override
	default void onFailure() {
		onLoginFailure("");
	}
}
