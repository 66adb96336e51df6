/*
 * Handles messages for c_user_weme_id through a weak reference, ignoring them once the activity is
 * collected. Only message 4 acts: when GroupHelper reports a Weme ID, it sends a type "3"
 * notification, as ThirdsKaixinHandler does for message 4 but without a share-status check.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.oblalio.group.util.GroupHelper;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to c_user_weme_id.
 */
final class WemeIdHandler extends Handler {

    private final WeakReference activityRef;

    public WemeIdHandler(Activity context) {
        activityRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        c_user_weme_id activity = (c_user_weme_id)
                activityRef.get();
        if (activity != null) {
            if (msg.what == 4) {
                // Check if we actually have a Weme ID
                if (GroupHelper.hasWemeId(activity)) {
                    GroupHelper.sendTypeNotification(activity, "3");
                }
            }
        }
    }

}
