// Stand-in for the Tencent Weibo SDK's AuthHelper (obfuscated name): the Tencent Weibo client is not installed, so auth reports that.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public final class a_2 {
    private static b listener;

    private a_2() {
    }

    /** register */
    public static void a(Context context, long appId, String appSecret, b authListener) {
        listener = authListener;
    }

    /** auth: single sign-on needs the Tencent Weibo client, which is not installed */
    public static boolean a(Context context, String name) {
        if (listener != null) {
            listener.a();
        }
        return false;
    }

    /** unregister */
    public static void a(Context context) {
        listener = null;
    }
}
