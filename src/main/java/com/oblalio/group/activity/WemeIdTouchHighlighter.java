/*
 * Gives the user_info_setting_weme_id row a pressed look while touched, setting the activity's
 * wemeIdTitle to white on a darker background, then restoring both on release or cancel.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

final class WemeIdTouchHighlighter implements View.OnTouchListener {

    final c_user_info_setting activity;

    WemeIdTouchHighlighter(c_user_info_setting activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case 0: // ACTION_DOWN
                activity.wemeIdTitle.setTextColor(
                        activity.resources.getColor(R.color.white));
                activity.findViewById(R.id.user_info_setting_weme_id)
                        .setBackgroundResource(R.drawable.view_bg_down);
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            case 1: // ACTION_UP
            // Cancel resets the same way as up, so the pressed look does not stay when a parent
            // takes over the gesture.
            case 3: // ACTION_CANCEL
                activity.wemeIdTitle.setTextColor(
                        activity.resources.getColor(R.color.color_454545));
                activity.findViewById(R.id.user_info_setting_weme_id)
                        .setBackgroundResource(R.drawable.view_bg_down_white);
                return false;
            default:
                return false;
        }
    }
}
