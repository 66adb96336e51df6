/*
 * On click, schedules HideViewRunnable 300 ms later on a Handler created on the click's thread,
 * instead of changing the views at once.
 */
package com.oblalio.group.activity;

import android.os.Handler;
import android.view.View;

final class DelayedClickListener implements View.OnClickListener {
    final c_user_exit_loging activity;

    DelayedClickListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new HideViewRunnable(this), 300);
    }
}
