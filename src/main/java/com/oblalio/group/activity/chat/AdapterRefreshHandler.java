/*
 * Refreshes the reply activity's adapter when a message arrives, holding the activity only through
 * a weak reference so a queued message does not keep it reachable; messages are dropped once it is
 * gone or finishing.
 */
package com.oblalio.group.activity.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AdapterRefreshHandler extends Handler
{
    private final WeakReference activityRef;

    public AdapterRefreshHandler(Activity activity)
    {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The cast requires that the activity passed in is a c_fragment_activity_replay_post.
        c_fragment_activity_replay_post post = (c_fragment_activity_replay_post)activityRef.get();
        if(post == null || post.isFinishing())
        {
            return;
        }
        // Only message code 1 triggers a refresh, and only once the reply adapter exists.
        if(message.what == 1 && post.replyAdapter != null)
        {
            post.replyAdapter.notifyDataSetChanged();
            return;
        } else
        {
            return;
        }
    }
}
