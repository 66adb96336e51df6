/*
 * Listener for the Weibo authorization dialog. On completion it stores the uid and the token, may
 * fetch the Weibo user, and then continues the share as a text post or an image share. An
 * exception or a dialog error reopens the Sina activity with the share content, and cancel does
 * nothing.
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

final class WeiboAuthCallback implements WeiboAuthListener {
    final c_user_group_share shareActivity;
    final boolean isAuthSync;
    final String shareContent;

    WeiboAuthCallback(c_user_group_share activity, boolean isAuthSync, String shareContent) {
        this.shareActivity = activity;
        this.isAuthSync = isAuthSync;
        this.shareContent = shareContent;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        // Each value is read from the bundle as a string; a missing key gives null, which is
        // passed on as it is.
        String access_token = bundle.getString("access_token");
        String expires_in = bundle.getString("expires_in");
        String sina_uid = bundle.getString("uid");
        PreferenceUtils.putString(this.shareActivity, "thirds_sina_uid", sina_uid);
        // The token is saved before the sync, because fetchSinaUser reads it back through
        // loadToken.
        TokenStorage.saveToken(this.shareActivity, new Oauth2AccessToken(access_token, expires_in));
        // The user is fetched only when isAuthSync is set, and the result goes to
        // WeiboUidCallback. The share below follows in the same call either way.
        if (this.isAuthSync) {
            ThirdPartyLogin.fetchSinaUser(this.shareActivity, WeiboShareManager.getInstance().loadToken(this.shareActivity), new WeiboUidCallback(this));
        }
        // shareType "0" posts the activity's shareContent, not this callback's own field, which
        // only the error paths use. Any other type shares the image for shareTypeOne.
        if ("0".equals(this.shareActivity.shareType)) {
            this.shareActivity.shareSinaPost(this.shareActivity.shareContent);
        } else {
            this.shareActivity.shareThirdsImage(this.shareActivity.shareTypeOne);
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        this.shareActivity.openSinaActivity(this.shareContent);
    }

    @Override
    public final void onError(WeiboDialogError e) {
        this.shareActivity.openSinaActivity(this.shareContent);
    }

    @Override
    public final void onCancel() {
    }
}
