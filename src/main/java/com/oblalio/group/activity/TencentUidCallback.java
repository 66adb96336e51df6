/*
 * Receives the result of the account lookup that TencentAuthCallback starts. A BindInfo passes its
 * user id to openQqAuthWithParams with "2", and onDone shows the auth_fail toast. WeiboUidCallback
 * makes the same call with "1".
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class TencentUidCallback implements GroupUpdateCallback {
    final TencentAuthCallback parent;

    TencentUidCallback(TencentAuthCallback tencentAuthCallback) {
        this.parent = tencentAuthCallback;
    }

    @Override
    public final void onUpdateType(BindInfo bindInfo) {
        this.parent.shareActivity.openQqAuthWithParams(bindInfo.getUserId(), "2");
    }

    @Override
    public final void onDone() {
        UiHelper.showToast(this.parent.shareActivity, this.parent.shareActivity.resources.getString(R.string.auth_fail));
    }
}
