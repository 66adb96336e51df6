package com.oblalio.group.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to MayKnowPeople.
 */
final class MayKnowPeopleHandler extends Handler {

    WeakReference activityRef;

    MayKnowPeopleHandler(MayKnowPeople context) {
        activityRef = new WeakReference(context);
    }

    @Override
    public final void handleMessage(Message msg) {
        // If the activity has not yet been destroyed
        if (activityRef.get() != null) {
            super.handleMessage(msg);
        }
    }

}
