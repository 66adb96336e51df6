// Stand-in for the Sina Weibo SDK's SsoHandler: the Weibo client is not installed, so authorize() reports that through the given callback.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
    final Activity activity;
    final String appKey;
    final String redirectUrl;
    final android.b.a.a.a_2 fallback;

    public SsoHandler(Activity activity, String appKey, String redirectUrl, android.b.a.a.a_2 fallback) {
        this.activity = activity;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.fallback = fallback;
    }

    /** Single sign-on needs the Weibo client, which is not installed: the listener hears nothing, the fallback is told. */
    public void authorize(WeiboAuthListener listener) {
        fallback.a();
    }

    /** No sign-on activity was started, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
