/*
 * Touch listener that hides the soft keyboard on a press while the layout listener reports it
 * open.
 */
package com.oblalio.group.activity.chat;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.library.util.DeviceUtils;

final class TouchHideKeyboardListener implements View.OnTouchListener {

    final c_fragment_activity_replay_post replayActivity;

    TouchHideKeyboardListener(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN with loaded set consumes the event. Other touches return false, so the
        // view handles them as usual.
        if(event.getAction() == 0 && this.replayActivity.loaded) {
            DeviceUtils.hideSoftInput(this.replayActivity);
            handled = true;
        }

        return handled;
    }
}
