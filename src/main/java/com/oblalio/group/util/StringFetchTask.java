/*
 * Fetches a URL with HttpUtils.get on an AsyncTask worker thread and keeps the text in result.
 * onPostExecute then passes it to the callback on the UI thread.
 */
package com.oblalio.group.util;

import android.os.AsyncTask;

import com.oblalio.library.util.HttpUtils;

final class StringFetchTask extends AsyncTask {
    final ResultCallback callback;
    String result = "";
    final String url;

    StringFetchTask(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        this.result = HttpUtils.get(this.url);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The background step returns null, so the cast to Void just passes null through.
        super.onPostExecute((Void) obj);
        this.callback.onResult(this.result);
    }
}
