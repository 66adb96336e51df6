/*
 * Dispatches messages to c_user_thirds_address_find_friend through a weak reference, dropping them
 * once the activity has been collected. Message 11 hides the loading indicator, and message 12
 * starts loading contacts via the activity's static startContactLoad; other codes are ignored.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to c_user_thirds_address_find_friend.
 */
final class FindFriendHandler extends Handler {

    private final WeakReference activityRef;

    public FindFriendHandler(Activity context) {
        activityRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        c_user_thirds_address_find_friend activity = (c_user_thirds_address_find_friend)
                activityRef.get();
        if (activity != null) {
            if (msg.what == 11) {
                activity.dismissLoading();
            }
            if (msg.what == 12) {
                c_user_thirds_address_find_friend.startContactLoad(activity);
            }
        }
    }

}
