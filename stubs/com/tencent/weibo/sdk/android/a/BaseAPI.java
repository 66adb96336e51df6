// Stand-in for the Tencent Weibo SDK's BaseAPI: Tencent Weibo is not reachable here and no sign-in succeeds, so every call answers "not authorised".
package com.tencent.weibo.sdk.android.a;

import android.os.Handler;
import android.os.Looper;

abstract class BaseAPI {
    final com.tencent.weibo.sdk.android.b.a_2 account;

    BaseAPI(com.tencent.weibo.sdk.android.b.a_2 account) {
        this.account = account;
    }

    /** The failed result reaches the callback on the main thread, as the SDK's replies do. */
    static void notAuthorised(final com.tencent.weibo.sdk.android.c.a_2 callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new com.tencent.weibo.sdk.android.b.e("Tencent Weibo: not authorised"));
            }
        });
    }
}
