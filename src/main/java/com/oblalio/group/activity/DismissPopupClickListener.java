/*
 * Click listener for the personal space screen. It sends the follow action with command code
 * command102, then dismisses copyDialog and clears the activity's reference to it.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.comm.DispatchUrls;

/*
 * 个人空间中的点击事件监听器，执行操作后关闭弹框
 */
final class DismissPopupClickListener implements View.OnClickListener {
    final c_user_info_space spaceActivity;

    DismissPopupClickListener(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void onClick(View v) {
        spaceActivity.requestFollowAction(DispatchUrls.command102.intValue());
        spaceActivity.copyDialog.dismiss();
        spaceActivity.copyDialog = null;
    }
}
