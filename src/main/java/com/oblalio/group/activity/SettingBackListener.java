/*
 * Closes the settings activity when clicked. It passes the finish enter and exit animation
 * resources to UiHelper so that the screen leaves with those transitions.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 退出Activity
 */
final class SettingBackListener implements View.OnClickListener {
    final c_user_setting activity;

    SettingBackListener(c_user_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
