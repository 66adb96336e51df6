/*
 * Back action for c_user_info_setting. It finishes the activity through
 * UiHelper.finishWithAnimation with the shared finish enter and exit animations, and changes no
 * other state.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class CloseActivityClickListener implements View.OnClickListener {

    final c_user_info_setting activity;

    CloseActivityClickListener(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.finishWithAnimation(activity,
                R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
