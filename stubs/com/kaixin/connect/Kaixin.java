// Stand-in for the Kaixin001 connect SDK's Kaixin: no sign-in is possible here, so the stored session is empty and never valid.
package com.kaixin.connect;

import android.content.Context;
import android.content.SharedPreferences;

public class Kaixin {
    private static final String PREFS = "kaixin_sdk_storage";
    private static final Kaixin INSTANCE = new Kaixin();

    private String accessToken;
    private long accessExpires;

    public static Kaixin getInstance() {
        return INSTANCE;
    }

    /** reads the stored session */
    public void loadStorage(Context context) {
        SharedPreferences prefs = prefs(context);
        accessToken = prefs.getString("access_token", null);
        accessExpires = prefs.getLong("expires_in", 0L);
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0L || System.currentTimeMillis() < accessExpires);
    }

    public void clearStorage(Context context) {
        prefs(context).edit().clear().commit();
        accessToken = null;
        accessExpires = 0L;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
