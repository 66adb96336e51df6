/*
 * Routes messages to thirds_party_bang_success through a weak reference, so a queued message
 * neither keeps the activity alive nor acts on one that is gone or finishing. Message 0 reshows
 * the share dialog, and message 1, sent by BangSuccessPostRunnable, closes the screen.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to thirds_party_bang_success.
 */
final class BangSuccessHandler extends Handler {

    private final WeakReference activityRef;

    public BangSuccessHandler(Activity context) {
        activityRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        thirds_party_bang_success activity =
                (thirds_party_bang_success) activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (msg.what == 0) {
                activity.showShareDialog();
            // Finish with animation
            } else if (msg.what == 1) {
                if (activity.showDialog != null) {
                    activity.showDialog.dismiss();
                }
                activity.finishWithAnim();
            }
        }
    }

}
