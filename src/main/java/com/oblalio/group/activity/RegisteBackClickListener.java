/*
 * Handles the registration back button. It logs tracker event "1347", clears
 * c_user_basic_settings' activity list, then closes the registration screen with the finish
 * animations, in that order.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.DeviceTracker;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 退出事件CLICK
 */
final class RegisteBackClickListener implements View.OnClickListener {
    final c_user_registe activity;

    RegisteBackClickListener(c_user_registe activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeviceTracker.sendTrackerLogged(this.activity, "1347");
        c_user_basic_settings.clearActivityList();
        UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
