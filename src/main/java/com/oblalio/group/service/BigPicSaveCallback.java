/*
 * Handles the reply to the request that stores a picture's original-image address on the server,
 * which UploadCallback sends; success and error are only logged, with the raw response or a fixed
 * note.
 */
package com.oblalio.group.service;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;

// save the original image url to the server
final class BigPicSaveCallback implements StringCallback {

	final UploadCallback uploadCallback;

	BigPicSaveCallback(final UploadCallback uploadCallback) {

		this.uploadCallback = uploadCallback;
	}

	@Override
	public final void onResult(String response) {

		LogUtil.logPrintln("Save big pic url to server", response);
	}

	@Override
	public final void onError() {

		LogUtil.logPrintln("Save big pic url to server error", "Visit server error");
	}
}
