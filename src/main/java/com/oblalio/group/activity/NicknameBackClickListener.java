/*
 * Back button on c_user_info_setting_update_name; it hides the soft keyboard first, then finishes
 * the activity with the finish enter and exit animations, and never submits the nickname.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 修改昵称页返回按钮
 */
final class NicknameBackClickListener implements View.OnClickListener {
    final c_user_info_setting_update_name activity;

    NicknameBackClickListener(c_user_info_setting_update_name activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceUtils.hideSoftInput(activity);
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
