/*
 * Handler that holds its activity only through a WeakReference, so a queued message does not keep
 * a finished activity reachable.
 */
package com.oblalio.group.slidingmenu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.oblalio.library.util.UiHelper;

import java.lang.ref.WeakReference;

final class WeakActivityHandler extends Handler {
    WeakReference<Activity> activityRef;

    WeakActivityHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the activity has been collected, messages are dropped. Message what 1 shows a
        // network-problem toast, and every message then reaches the base handler.
        if (activityRef.get() != null) {
            if (msg.what == 1) {
                UiHelper.showToast(activityRef.get(), "网络有问题，请检查网络连接");
            }
            super.handleMessage(msg);
        }
    }
}
