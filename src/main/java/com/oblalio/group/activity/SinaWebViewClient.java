/*
 * Watches each page start of the authorisation page for REDIRECT_URL. On a match it stops the
 * load, swaps the web view for thirdsLinear and passes the full URL to handleAuthRedirect. Page
 * finishes and load errors both dismiss the progress dialog.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 新浪授权网页：跳到回调地址时交给 handleAuthRedirect 解析 token。
 */
final class SinaWebViewClient extends WebViewClient {

	static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	final thirds_party_sina activity;

	SinaWebViewClient(thirds_party_sina activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A prefix match, so the redirect is caught with any appended query or fragment; the early
		// return skips the super call for that page.
		if (url.startsWith(REDIRECT_URL)) {
			view.stopLoading();
			activity.webView.setVisibility(View.GONE);
			activity.thirdsLinear.setVisibility(View.VISIBLE);
			thirds_party_sina.handleAuthRedirect(activity, url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs for every finished page, including pages before the redirect, so the dialog does
		// not stay up after the first load.
		activity.dismissProgress();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissProgress();
	}
}
