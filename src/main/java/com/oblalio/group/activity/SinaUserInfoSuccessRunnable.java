/*
 * Once posted to the UI thread by SinaUserInfoRequestListener, calls onAuthSuccess on the
 * registration activity.
 */
package com.oblalio.group.activity;

final class SinaUserInfoSuccessRunnable implements Runnable {

	final SinaUserInfoRequestListener callback;

	SinaUserInfoSuccessRunnable(final SinaUserInfoRequestListener callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.sinaLoginClickListener.activity.onAuthSuccess();
	}

}
