/*
 * Handler whose handleMessage does nothing; ImageLoader uses it only to post runnables.
 */
package com.oblalio.library.util;

import android.os.Handler;
import android.os.Message;

final class MainThreadHandler extends Handler {
	private MainThreadHandler() {
	}

	MainThreadHandler(byte unused) {
		this();
	}

	@Override
	public final void handleMessage(Message message) {
	}
}
