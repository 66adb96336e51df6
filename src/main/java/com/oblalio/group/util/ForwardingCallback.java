/*
 * Wraps another callback. On success it first parses and caches the user through
 * GroupHelper.fetchUserInfo, then forwards the raw reply; failures pass straight through.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.callback.FeaturedPostCallback;

final class ForwardingCallback implements FeaturedPostCallback {
	final Context context;
	final FeaturedPostCallback listener;

	ForwardingCallback(Context context, FeaturedPostCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		GroupHelper.fetchUserInfo(context, response);
		listener.onSuccess(response);
	}

	@Override
	public void onFailure() {
		listener.onFailure();
	}
}
