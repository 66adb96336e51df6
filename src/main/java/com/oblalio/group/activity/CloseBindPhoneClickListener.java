/*
 * Back action for c_user_info_setting_bang_phone. It hides the soft keyboard through DeviceUtils,
 * then finishes the activity with the shared finish enter and exit animations, in that order.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class CloseBindPhoneClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone activity;

    CloseBindPhoneClickListener(c_user_info_setting_bang_phone activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeviceUtils.hideSoftInput(activity);
        UiHelper.finishWithAnimation(activity,
                R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
