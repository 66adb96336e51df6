/*
 * Fetches the welcome configuration from url in the background, then reads content.welcome_url
 * from a status-"0" reply on the UI thread. A URL that differs from the cached one is saved as the
 * "welcome_bg_url" preference and loaded. An unchanged URL is loaded again only when
 * hasCachedWelcome is true.
 */
package com.oblalio.group.activity;

import android.os.AsyncTask;

import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WelcomeUrlTask extends AsyncTask<Object, Object, Object> {
    final c_app_welcome activity;
    final String url;
    /**
     * Set by doInBackground and read by onPostExecute, which runs afterwards on the UI thread.
     */
    String response;

    WelcomeUrlTask(c_app_welcome activity, String url) {
        this.response = "";
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.response = HttpUtils.get(this.url);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String welcomeUrl;
        // checkError becomes true only when welcome_url is non-null, and it guards both load
        // branches.
        boolean checkError = false;
        super.onPostExecute(null);
        try {
            JSONObject jsonObject = JsonUtils.parse(this.response);
            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                welcomeUrl = jsonObject.getJSONObject("content").getString(
                        "welcome_url");
                if (welcomeUrl != null) {
                    checkError = true;
                }
                if (checkError
                        && !welcomeUrl.equals(this.activity.cachedWelcomeUrl)) {
                    PreferenceUtils.putString(
                            this.activity.getApplicationContext(),
                            "welcome_bg_url", welcomeUrl);
                    c_app_welcome.loadWelcomeImage(this.activity,
                            welcomeUrl);
                } else if (checkError && this.activity.hasCachedWelcome) {
                    c_app_welcome.loadWelcomeImage(this.activity,
                            welcomeUrl);
                }
            }
        } catch (JSONException e) {
            // A reply without "status" or content.welcome_url ends here and leaves the welcome
            // image as it is.
            e.printStackTrace();
        }
    }
}
