/*
 * Receives the Weibo user lookup that WeiboAuthCallback starts. A BindInfo passes its user id to
 * openQqAuthWithParams with "1"; onDone does nothing.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;

final class WeiboUidCallback implements GroupUpdateCallback {
    final WeiboAuthCallback parent;

    WeiboUidCallback(WeiboAuthCallback weiboAuthCallback) {
        this.parent = weiboAuthCallback;
    }

    @Override
    public final void onUpdateType(BindInfo bindInfo) {
        this.parent.shareActivity.openQqAuthWithParams(bindInfo.getUserId(), "1");
    }

    @Override
    public final void onDone() {
    }
}
