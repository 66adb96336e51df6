/*
 * Receives the outcome of Sina Weibo authorization. On success it stores the uid and the access
 * token and shows progress. It then fetches the Sina user and hands the result to
 * BindCallbackAdapter. Dialog and Weibo errors reopen the Sina bind step, and cancel does nothing.
 */
package com.oblalio.group.activity;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.oblalio.group.share.TokenStorage;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.group.util.ThirdPartyLogin;
import com.oblalio.library.util.PreferenceUtils;

final class SinaAuthListener implements WeiboAuthListener{
    final c_user_comm_thirds_bang activity;

    SinaAuthListener(c_user_comm_thirds_bang act){
        activity = act;
    }

    @Override
    public final void onComplete(Bundle values)
    {
        // 从 Bundle 中解析 Token
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        String uid = values.getString("uid");
        PreferenceUtils.putString(activity, "thirds_sina_uid", uid);
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
        // The token must be saved first: fetchSinaUser receives it as read back through
        // WeiboShareManager.loadToken, not the local accessToken.
        TokenStorage.saveToken(activity, accessToken);
        activity.showProgress(false);
        ThirdPartyLogin.fetchSinaUser(activity, WeiboShareManager.getInstance().loadToken(activity), new BindCallbackAdapter(this));
    }

    @Override
    public final void onError(WeiboDialogError e) {
        activity.openSinaBind();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        activity.openSinaBind();
    }
}
