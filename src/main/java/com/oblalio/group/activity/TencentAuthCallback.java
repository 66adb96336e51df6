/*
 * Callback for the Tencent authorization step of a share, created with an auth type. onStart may
 * start an account lookup for type "3", then shares either the text message or the image depending
 * on shareType. onStop, onPause and onResume all reopen the Tencent weibo activity with the same
 * auth type.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.QuadActionCallback;
import com.oblalio.group.util.ThirdPartyLogin;

final class TencentAuthCallback implements QuadActionCallback {
    final c_user_group_share shareActivity;
    final String authType;

    TencentAuthCallback(c_user_group_share activity, String authType) {
        this.shareActivity = activity;
        this.authType = authType;
    }

    @Override
    public final void onStart() {
        if ("3".equals(this.authType)) {
            // For type "3", the stored ACCESS_TOKEN is read and passed to startTencentAuth, which
            // reports back through TencentUidCallback. The share below follows in the same call
            // either way.
            String access_token = com.tencent.weibo.sdk.android.a.b.j.a(this.shareActivity, "ACCESS_TOKEN");
            ThirdPartyLogin.startTencentAuth(this.shareActivity, access_token, new TencentUidCallback(this));
        }
        // shareType "0" sends shareContent through shareQqMessage and returns; any other type
        // shares the image for shareTypeTwo.
        if ("0".equals(this.shareActivity.shareType)) {
            this.shareActivity.shareQqMessage(this.shareActivity.shareContent);
            return;
        }
        this.shareActivity.shareThirdsImage(this.shareActivity.shareTypeTwo);
    }

    @Override
    public final void onStop() {
        this.shareActivity.openTengweiboActivity(this.authType);
    }

    @Override
    public final void onPause() {
        this.shareActivity.openTengweiboActivity(this.authType);
    }

    @Override
    public final void onResume() {
        this.shareActivity.openTengweiboActivity(this.authType);
    }
}
