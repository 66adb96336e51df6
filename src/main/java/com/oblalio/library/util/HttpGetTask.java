/*
 * Runs one HTTP GET through HttpUtils.get on a background thread, then reports to an
 * UploadCallback on the UI thread.
 */
package com.oblalio.library.util;

import android.os.AsyncTask;

import com.oblalio.library.callback.UploadCallback;

final class HttpGetTask extends AsyncTask<Void, Void, Void> {

	final UploadCallback callback;
	final String url;
	/**
	 * Empty means failure, because HttpUtils.get returns "" on a non-200 status or an I/O error.
	 */
	String result = "";

	HttpGetTask(UploadCallback callback, String url) {
		super();
		this.callback = callback;
		this.url = url;
	}

	@Override
	protected Void doInBackground(Void... Void) {
		result = HttpUtils.get(url);
		return null;
	}

	@Override
	protected void onPostExecute(Void Void) {
		super.onPostExecute(Void);
		if (result.isEmpty()) {
			callback.onError();
		} else {
			callback.onResponse(result);
		}
	}

}
