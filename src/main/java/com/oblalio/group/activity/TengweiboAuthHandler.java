/*
 * Handles the four callbacks of the Tencent SSO started by TengweiboBindClickListener. onStart
 * shows progress and starts Tencent auth with a token, passing a TengweiboTokenCallback for the
 * result. The other three callbacks fall back to openTengBind.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.QuadActionCallback;
import com.oblalio.group.util.ThirdPartyLogin;

final class TengweiboAuthHandler implements QuadActionCallback {
    final TengweiboBindClickListener bindClickListener;

    TengweiboAuthHandler(TengweiboBindClickListener cbClickListener) {
        bindClickListener = cbClickListener;
    }

    @Override
    public void onStart() {
        bindClickListener.activity.showProgress(true);
        // The token passed on is whatever j.a returns for the activity and the ACCESS_TOKEN key.
        String token = com.tencent.weibo.sdk.android.a.b.j.a(bindClickListener.activity, "ACCESS_TOKEN");
        ThirdPartyLogin.startTencentAuth(bindClickListener.activity, token, new TengweiboTokenCallback(this));
    }

    @Override
    public void onPause() {
        bindClickListener.activity.openTengBind();
    }

    @Override
    public void onStop() {
        bindClickListener.activity.openTengBind();
    }

    @Override
    public void onResume() {
        bindClickListener.activity.openTengBind();
    }
}
