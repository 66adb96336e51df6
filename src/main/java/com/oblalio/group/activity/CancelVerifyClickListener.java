/*
 * Back action for the verification screen. It hides the keyboard, empties the static pendingItems
 * list that PhoneCheckCallback fills with the bind-phone activity, then finishes with the finish
 * animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class CancelVerifyClickListener implements View.OnClickListener {

    final c_user_info_setting_bang_phone_check activity;

    CancelVerifyClickListener(c_user_info_setting_bang_phone_check activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hiddenKeyBoard();
        // The size check only skips clearing a list that is already empty.
        if (c_user_info_setting_bang_phone_check
                .pendingItems.size() > 0) {
            c_user_info_setting_bang_phone_check
                    .pendingItems.clear();
        }
        UiHelper.finishWithAnimation(activity,
                R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
