/*
 * Gives the Sina row pressed-state feedback by swapping its background on touch.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

final class SinaRowTouchListener implements View.OnTouchListener {
    final c_user_comm_thirds_bang activity;

    SinaRowTouchListener(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // When isSinaAndQqLogin holds, the row uses the center backgrounds, otherwise the down
            // backgrounds. Press sets the plain one, and release or cancel sets the white one.
            if (activity.isSinaAndQqLogin()) {
                activity.findViewById(R.id.setting_sina_relat).setBackgroundResource(
                        R.drawable.view_bg_center);
            } else {
                activity.findViewById(R.id.setting_sina_relat).setBackgroundResource(
                        R.drawable.view_bg_down);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (activity.isSinaAndQqLogin()) {
                activity.findViewById(R.id.setting_sina_relat).setBackgroundResource(
                        R.drawable.view_bg_center_white);
            } else {
                activity.findViewById(R.id.setting_sina_relat).setBackgroundResource(
                        R.drawable.view_bg_down_white);
            }
            break;

        default:
            break;
        }
        // Returning false lets the row's click listener still get the touch, so feedback and click
        // both happen.
        return false;
    }
}
