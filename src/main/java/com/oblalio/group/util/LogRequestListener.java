/*
 * Weibo request listener that prints the reply or the error to standard output after a row of
 * asterisks and takes no other action.
 */
package com.oblalio.group.util;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

@SuppressWarnings("resource")
final class LogRequestListener implements RequestListener {

	@Override
	public void onComplete(String response) {
		System.out.println("********" + response);
	}

	@Override
	public void onIOException(IOException e) {
		System.out.println("********" + e);
	}

	@Override
	public void onError(WeiboException e) {
		System.out.println("********" + e);
	}
}
