/*
 * Click handler that closes the MayKnowPeople screen through UiHelper.finishWithAnimation, using
 * the activity_finish_enter and activity_finish_exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class MayKnowPeopleCloseListener implements View.OnClickListener {
    final MayKnowPeople activity;

    MayKnowPeopleCloseListener(MayKnowPeople activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
