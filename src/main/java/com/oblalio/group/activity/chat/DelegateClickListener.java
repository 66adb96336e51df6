/*
 * Click handler that ignores which view was clicked and hands the post activity to
 * IntentLauncher.openNotifyCenter.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class DelegateClickListener
    implements android.view.View.OnClickListener
{
    final c_fragment_activity_replay_post activity;

    DelegateClickListener(c_fragment_activity_replay_post postActivity)
    {
        activity = postActivity;
    }

    @Override
    public final void onClick(View view)
    {
        IntentLauncher.openNotifyCenter(activity);
    }
}
