/*
 * Posts a form through HttpUtils.postForm off the UI thread and hands the outcome to a
 * StringCallback.
 */
package com.oblalio.library.util;

import android.os.AsyncTask;

import java.util.Map;

import com.oblalio.library.callback.StringCallback;

final class HttpPostTask extends AsyncTask<Void, Void, Void> {
	
	final StringCallback callback;
	final String url;
	final Map params;
	String result = "";
	
	HttpPostTask(StringCallback callback, String url, Map params) {
		super();
		this.callback = callback;
		this.url = url;
		this.params = params;
	}
	
	@Override
	protected Void doInBackground(Void... Void) {
		result = HttpUtils.postForm(url, params);
		return null;
	}

	@Override
	protected void onPostExecute(Void Void) {
		super.onPostExecute(Void);
		if(result.isEmpty()){
			callback.onError();
		} else if(!result.isEmpty() && (result.equals("0") || result.equals("1"))) {
			callback.onError();
		} else {
			callback.onResult(result);
		}
	}
}
