package com.oblalio.library.util;

import java.io.UnsupportedEncodingException;

import com.a.a.a.f;
import com.oblalio.library.callback.ObjectCallback;

final class CallbackResponseHandler extends f {
	
	final ObjectCallback callback;
	final Object payload;
	
	CallbackResponseHandler(final ObjectCallback callback, final Object payload) {
		this.callback = callback;
		this.payload = payload;
	}
	
	@Override
	public void a(byte[] response) {
		try {
			// The response is decoded as UTF-8 and passed on with the payload given at
			// construction; if decoding throws, the callback is never called.
			String string = new String(response, "UTF-8");
			callback.onStringObjectResult(string, payload);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void a() {
		callback.onObjectResult(payload);
	}

	@Override
	public void a(int bytesWritten, int totalSize) {
		// The superclass handling runs first; the callback receives only the written count, never
		// the total size.
		super.a(bytesWritten,totalSize);
		callback.onLongResult(Long.valueOf(bytesWritten));
	}
	
}
