/*
 * Passes every result straight through to the wrapped StringCallback: onResult forwards the
 * content unchanged and onError is relayed, so registerAccount's listener receives the raw reply
 * of the asynchronous post.
 */
package com.oblalio.group.util;

import com.oblalio.library.callback.StringCallback;

/**
 * ActionCallbackWrapper.java 
 * 通用回调包装类
 *
 */
final class ActionCallbackWrapper implements StringCallback {
	final StringCallback listener;

	ActionCallbackWrapper(StringCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(String content) {
		listener.onResult(content);
	}

	@Override
	public final void onError() {
		listener.onError();
	}
}
