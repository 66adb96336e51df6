// Stand-in for the Tencent Weibo SDK's Util (obfuscated name): the SDK's config file and its stored sign-in values.
package com.tencent.weibo.sdk.android.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class j {
    private static final String PREFS = "ANDROID_SDK";

    private j() {
    }

    /** getConfig: APP_KEY, APP_KEY_SEC, REDIRECT_URI from /config/config.properties on the class path. Without it APP_KEY is 0
     *  (no registered app; callers parse it as a number) and REDIRECT_URI is unset, which the web sign-in page reports. */
    public static Properties a() {
        Properties config = new Properties();
        config.setProperty("APP_KEY", "0");
        try (InputStream in = j.class.getResourceAsStream("/config/config.properties")) {
            if (in != null) {
                config.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    /** saveSharePersistent */
    public static void a(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** getSharePersistent: "" when nothing is stored */
    public static String a(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** clearSharePersistent */
    public static void a(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
