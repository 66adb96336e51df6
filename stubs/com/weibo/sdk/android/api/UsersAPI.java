// Stand-in for the Sina Weibo SDK's UsersAPI: Sina Weibo is not reachable here, so every request reports "not authorised".
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI {
    final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** users/show of one user id */
    public void show(long uid, RequestListener listener) {
        // Fails synchronously, unlike the SDK's request.
        listener.onError(new WeiboException("Sina Weibo: not authorised"));
    }
}
