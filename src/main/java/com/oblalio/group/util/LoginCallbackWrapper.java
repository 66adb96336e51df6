/*
 * Relays a FeaturedPostCallback unchanged, passing the reply content on success and signalling
 * failure; loginByType wraps its listener in it before starting the login task.
 */
package com.oblalio.group.util;

import com.oblalio.group.callback.FeaturedPostCallback;

/**
 * LoginCallbackWrapper.java 
 * 异步登陆回调包装类
 *
 */

final class LoginCallbackWrapper implements FeaturedPostCallback {
	final FeaturedPostCallback listener;
	
	LoginCallbackWrapper(FeaturedPostCallback listener){
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String content) {
		listener.onSuccess(content);
	}

	@Override
	public final void onFailure() {
		listener.onFailure();
	}
}
