// Stand-in for Umeng's MobclickAgent (obfuscated name): no analytics are sent.
package com.umeng.a;

import android.content.Context;

/**
 * Reports nothing, unlike Umeng.
 */
public final class a_2 {
    private a_2() {
    }

    /** onPause */
    public static void a(Context context) {
    }

    /** onResume */
    public static void b(Context context) {
    }
}
