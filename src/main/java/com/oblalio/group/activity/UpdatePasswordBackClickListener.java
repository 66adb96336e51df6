/*
 * Back button on c_user_info_setting_update_password; it calls the activity's hiddenKeyBoard, then
 * finishes with the finish enter and exit animations, sending nothing.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 修改密码页返回按钮
 */
final class UpdatePasswordBackClickListener implements View.OnClickListener {
    final c_user_info_setting_update_password activity;

    UpdatePasswordBackClickListener(c_user_info_setting_update_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hiddenKeyBoard();
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
