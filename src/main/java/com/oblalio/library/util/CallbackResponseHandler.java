/*
 * Adapts the outcome of an async HTTP request onto an ObjectCallback and passes a caller-supplied
 * payload through unchanged. On success the body is decoded as UTF-8 and handed back with the
 * payload. On failure only the payload is returned, and progress events report the bytes written
 * so far.
 */
package com.oblalio.library.util;

import java.io.UnsupportedEncodingException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblalio.library.callback.ObjectCallback;

import cz.msebera.android.httpclient.Header;

final class CallbackResponseHandler extends AsyncHttpResponseHandler {
	
	final ObjectCallback callback;
	final Object payload;
	
	CallbackResponseHandler(final ObjectCallback callback, final Object payload) {
		this.callback = callback;
		this.payload = payload;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			// If UTF-8 decoding throws, the stack trace is printed and the callback is never
			// invoked for this response.
			String string = new String(response, "UTF-8");
			callback.onStringObjectResult(string, payload);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		callback.onObjectResult(payload);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		callback.onLongResult(Long.valueOf(bytesWritten));
	}
	
}
