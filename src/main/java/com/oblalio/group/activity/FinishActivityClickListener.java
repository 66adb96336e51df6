/*
 * Closes the activity on click, through UiHelper.finishWithAnimation with the
 * activity_finish_enter and activity_finish_exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class FinishActivityClickListener implements View.OnClickListener {
    final c_user_comm_thirds_bang activity;

    FinishActivityClickListener(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
