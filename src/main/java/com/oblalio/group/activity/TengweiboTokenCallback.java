/*
 * Passes the Tencent auth result back to the activity: a BindInfo leads to bindAccount with type
 * "2". Unlike the Sina adapter, onDone both dismisses progress and always shows the auth-fail
 * toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.BindInfo;
import com.oblalio.group.callback.GroupUpdateCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class TengweiboTokenCallback implements GroupUpdateCallback {
    final TengweiboAuthHandler authHandler;

    TengweiboTokenCallback(TengweiboAuthHandler authHandler) {
        this.authHandler = authHandler;
    }

    @Override
    public final void onUpdateType(BindInfo updateBean) {
        authHandler.bindClickListener.activity.bindAccount(updateBean.getAccount(), "2");
    }

    @Override
    public final void onDone() {
        authHandler.bindClickListener.activity.dismissProgress();
        UiHelper.showToast(authHandler.bindClickListener.activity,
                authHandler.bindClickListener.activity.resources.getString(R.string.auth_fail));
    }
}
