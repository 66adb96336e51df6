/*
 * Back button on c_user_info_setting_password. It empties the static pendingItems list, hides the
 * soft keyboard, and finishes the page with the finish animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

/**
 * 设置密码页返回按钮
 */
final class PasswordBackClickListener implements View.OnClickListener {
    final c_user_info_setting_password activity;

    PasswordBackClickListener(c_user_info_setting_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (c_user_info_setting_password.pendingItems.size() > 0) {
            // The listed activities are only forgotten here, not finished, so they stay open.
            c_user_info_setting_password.pendingItems.clear();
        }
        // The keyboard is hidden before the finish call, while the activity is still active.
        DeviceUtils.hideSoftInput(activity);
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
