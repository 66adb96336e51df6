/*
 * Watches the Kaixin auth web view in thirds_party_kaixin. A page starting at the activity's
 * redirectUrl is handed to onAuthRedirect and stopped. Every other page start, page finish or load
 * error dismisses the progress dialog, and SSL errors cancel the load.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient used in thirds_party_kaixin.
 */
final class ThirdsKaixinWebViewClient extends WebViewClient {

    final thirds_party_kaixin activity;

    private ThirdsKaixinWebViewClient(thirds_party_kaixin activity) {
        this.activity = activity;
    }

    /**
     * The unused byte only adds a package-visible constructor beside the private one.
     */
    ThirdsKaixinWebViewClient(thirds_party_kaixin activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the base class decision, so the web view loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view,
            String url, Bitmap paramBitmap) {
        // Redirect URL reached: hand it over and stop loading
        if (url.startsWith(thirds_party_kaixin.redirectUrl)) {
            // The redirect check comes before super.onPageStarted, so a redirect page skips both
            // the base handling and the progress dismissal.
            activity.onAuthRedirect(url);
            view.stopLoading();
            return;
        }
        // Hide the loading dialog once a page starts loading
        super.onPageStarted(view, url, paramBitmap);
        activity.dismissProgress();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.dismissProgress();
    }

    @Override
    public final void onPageFinished(WebView view,
            String url) {
        super.onPageFinished(view, url);
        activity.dismissProgress();
    }

    public final void onReceivedSslError(WebView view,
            SslErrorHandler handler, android.net.http.SslError error) {
        // Stop loading on SSL errors
        handler.cancel();
    }

}
