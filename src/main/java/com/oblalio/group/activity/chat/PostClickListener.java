/*
 * Click handler that calls sendZanCaiUpdate on the post activity before finishActivity, so the
 * update is sent before the screen closes.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class PostClickListener
    implements android.view.View.OnClickListener
{
    final c_fragment_activity_replay_post activity;

    PostClickListener(c_fragment_activity_replay_post postActivity)
    {
        activity = postActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.sendZanCaiUpdate();
        activity.finishActivity();
    }
}
