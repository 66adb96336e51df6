/*
 * Handles messages for the picture pager through a weak reference, so pending messages do not keep
 * the activity alive. Message 1 dismisses the popup, and message 0 does nothing.
 */
package com.oblalio.group.photoview.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {
	
	private final WeakReference activityRef;
	
	public ActivityHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

    @Override
    public final void handleMessage(Message msg) {
        photo_pager_activity photos = (photo_pager_activity) activityRef.get();
        // Messages are dropped once the activity has been collected or is finishing.
        if (photos == null || photos.isFinishing()) {
            return;
        }
        if (msg.what == 0) {
        } else if (msg.what == 1) {
            photos.dismissPopup();
        }
    }
    
}
