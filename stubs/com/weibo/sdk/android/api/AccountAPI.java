// Stand-in for the Sina Weibo SDK's AccountAPI: Sina Weibo is not reachable here, so ending the session reports "not authorised".
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class AccountAPI {
    final Oauth2AccessToken accessToken;

    public AccountAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void endSession(RequestListener listener) {
        // Fails synchronously, unlike the SDK.
        listener.onError(new WeiboException("Sina Weibo: not authorised"));
    }
}
