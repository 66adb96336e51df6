/*
 * Intercepts page starts whose URL contains #access_token= while the activity is not yet
 * authorized. It stops the load, shows thirdsLinear in place of the web view and passes the URL to
 * handleAuthCallback. Load errors dismiss the progress dialog.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 腾讯微博授权网页：回调地址带 #access_token=... 时交给 handleAuthCallback。
 */
final class TengWeiboWebViewClient extends WebViewClient {

	final thirds_party_tengweibo activity;

	TengWeiboWebViewClient(thirds_party_tengweibo activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Once authorized is true, matching URLs are no longer intercepted and load normally.
		if (url.indexOf("#access_token=") != -1 && !activity.authorized) {
			view.stopLoading();
			activity.webView.setVisibility(View.GONE);
			activity.thirdsLinear.setVisibility(View.VISIBLE);
			activity.handleAuthCallback(url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissProgress();
	}
}
