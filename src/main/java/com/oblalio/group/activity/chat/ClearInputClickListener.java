/*
 * On click, hides the emotion panel, clears the chosen emotion and disables sending when the input
 * box is empty.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class ClearInputClickListener
    implements android.view.View.OnClickListener
{
    final c_fragment_activity_replay_post activity;

    ClearInputClickListener(c_fragment_activity_replay_post postActivity)
    {
        activity = postActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // 8 is View.GONE.
        activity.emotionLayout.setVisibility(8);
        // -1 marks no emotion chosen, so an empty text box leaves nothing to send.
        activity.pendingEmotionId = -1;
        if(activity.inputFragment != null && activity.inputFragment.inputBox.getText().toString().length() <= 0)
        {
            activity.inputFragment.setSendEnabled(false);
        }
    }
}
