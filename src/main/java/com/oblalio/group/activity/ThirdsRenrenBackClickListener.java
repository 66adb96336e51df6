/*
 * Finishes thirds_party_renren on click through UiHelper.finishWithAnimation using the
 * activity_finish_enter and activity_finish_exit animations, matching the Kaixin screen's back
 * listener.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * Back button handler in thirds_party_renren.
 */
final class ThirdsRenrenBackClickListener implements View.OnClickListener {

    final thirds_party_renren activity;

    ThirdsRenrenBackClickListener(thirds_party_renren target) {
        this.activity = target;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.finishWithAnimation(activity,
                R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }

}
