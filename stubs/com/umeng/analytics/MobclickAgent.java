// Stand-in for Umeng's MobclickAgent: no analytics are sent.
package com.umeng.analytics;

import android.content.Context;

/**
 * Reports nothing, unlike Umeng.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
