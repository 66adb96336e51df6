/*
 * When the dialog it is attached to is cancelled, shows a fixed toast built from the post
 * activity's application context; no other state changes.
 */
package com.oblalio.group.activity.chat;

import android.content.DialogInterface;

import com.oblalio.library.util.UiHelper;

final class CancelToastListener
    implements android.content.DialogInterface.OnCancelListener
{
    final c_fragment_activity_replay_post activity;

    CancelToastListener(c_fragment_activity_replay_post postActivity)
    {
        activity = postActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        UiHelper.showToast(activity.getApplicationContext(), "\u53D6\u6D88\uFF0C\u8BF7\u91CD\u8BD5");
    }
}
