/*
 * Handler tied to ContactListActivity through a weak reference, so a queued message does not keep
 * the activity reachable. Messages that arrive after the activity is collected are dropped.
 */
package com.oblalio.group.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ContactListMessageHandler extends Handler
{
    WeakReference activityRef;

    public ContactListMessageHandler(ContactListActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if(activityRef.get() == null)
            return;
        super.handleMessage(msg);
    }

}
