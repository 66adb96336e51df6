/*
 * Closes the password-recovery activity when clicked. It passes the finish enter and exit
 * animation resources to UiHelper so that the screen leaves with those transitions.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 退出事件CLICK
 */
final class SearchPasswordBackListener implements View.OnClickListener {
    final c_user_search_password activity;

    SearchPasswordBackListener(c_user_search_password activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
