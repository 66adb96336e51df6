// Stand-in for the Renren connect SDK's Renren session: no sign-in is possible here, so the session is never valid.
package com.renren.api.connect.android;

import android.content.Context;

public class Renren {
    private String accessToken;

    public Renren(String apiKey, String secret, String appId, Context context) {
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public long getCurrentUid() {
        return 0L;
    }

    /** logout: drops the session */
    public void b(Context context) {
        accessToken = null;
    }
}
