/*
 * Reacts to the three outcomes of a binding request for the type it was built with. Each outcome
 * first dismisses the activity's progress indicator, then either opens the binding success screen
 * or shows an "already bound" or "failed" toast.
 */
package com.oblalio.group.activity;

import com.oblalio.group.callback.TripleActionCallback;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class BanResultHandler implements TripleActionCallback {
    final c_user_comm_thirds_bang activity;
    /**
     * Type code passed on unchanged to the success screen; elsewhere in this package the Sina path
     * uses "1" and the Tencent Weibo path uses "2".
     */
    final String type;

    BanResultHandler(c_user_comm_thirds_bang activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * 绑定成功
     */
    @Override
    public void onOpen() {
        activity.dismissProgress();
        IntentLauncher.openBangSuccess(activity, false, type);
    }

    /**
     * 已经绑定
     */
    @Override
    public void onClose() {
        activity.dismissProgress();
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(R.string.ban_exist));
    }

    /**
     * 绑定失败
     */
    @Override
    public void onUpdate() {
        activity.dismissProgress();
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(R.string.ban_fail));
    }
}
