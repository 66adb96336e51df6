/*
 * Closes the find-friend activity when clicked. It passes the finish enter and exit animation
 * resources to UiHelper so that the screen leaves with those transitions.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class FindFriendBackListener implements View.OnClickListener {
    final c_user_thirds_address_find_friend activity;

    FindFriendBackListener(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
