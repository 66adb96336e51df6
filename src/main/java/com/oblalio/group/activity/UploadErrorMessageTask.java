/*
 * Runnable that calls access$3200, shows activity.statusView, refreshes the views, toasts the
 * string resource messageResId and finishes the activity. The toast uses the application context,
 * so it is not tied to the activity being finished.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.UiHelper;

/** 显示状态视图并弹出提示，然后关闭页面。 */
final class UploadErrorMessageTask implements Runnable {

    final c_user_head_dialog activity;
    final int messageResId;

    UploadErrorMessageTask(c_user_head_dialog activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        c_user_head_dialog.access$3200(activity);
        activity.statusView.setVisibility(View.VISIBLE);
        activity.refreshViews();
        UiHelper.showToast(activity.getApplicationContext(),
                activity.resources.getString(messageResId));
        activity.finish();
    }
}
