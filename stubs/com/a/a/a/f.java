// Stand-in for android-async-http's AsyncHttpResponseHandler (obfuscated name); is the real loopj 1.4.9 class.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class f extends AsyncHttpResponseHandler {

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a();
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        // Sizes past Integer.MAX_VALUE wrap in this cast.
        a((int) bytesWritten, (int) totalSize);
    }

    /** onSuccess: the response body */
    public void a(byte[] responseBody) {
    }

    /** onFailure */
    public void a() {
    }

    /** onProgress */
    public void a(int bytesWritten, int totalSize) {
    }
}
