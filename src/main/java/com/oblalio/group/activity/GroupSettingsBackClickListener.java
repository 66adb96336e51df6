/*
 * Back button handler for c_group_settings that closes the screen through UiHelper with the finish
 * enter and exit animations, whichever view was clicked.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class GroupSettingsBackClickListener implements View.OnClickListener {

    final c_group_settings activity;

    GroupSettingsBackClickListener(c_group_settings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.finishWithAnimation(activity.context, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
