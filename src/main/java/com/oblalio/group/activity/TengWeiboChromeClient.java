/*
 * Follows load progress in the authorisation WebView and dismisses the activity's progress dialog
 * once progress reaches 100.
 */
package com.oblalio.group.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 腾讯微博授权页加载完后关闭进度框。
 */
final class TengWeiboChromeClient extends WebChromeClient {

	final thirds_party_tengweibo activity;

	TengWeiboChromeClient(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only the value 100 acts; lower values leave the dialog showing.
		if (newProgress == 100) {
			activity.dismissProgress();
		}
	}
}
