/*
 * On any touch, scrolls the activity's scroll view to the top and hides the soft keyboard.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.oblalio.library.util.DeviceUtils;

final class ScrollTopTouchListener implements View.OnTouchListener {
    final c_user_exit_loging activity;

    ScrollTopTouchListener(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.layout_scrollView.fullScroll(ScrollView.FOCUS_UP);
        DeviceUtils.hideSoftInput(activity);
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
