/*
 * Opens the c_expression_card screen from the post activity, passing the activity's full class
 * name under the "come_from" extra.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_expression_card;
import com.oblalio.im.R;

final class OpenExpressionCardListener
    implements android.view.View.OnClickListener
{
    final c_fragment_activity_replay_post activity;

    OpenExpressionCardListener(c_fragment_activity_replay_post postActivity)
    {
        activity = postActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, c_expression_card.class);
        intent.putExtra("come_from", activity.getClass().getName());
        activity.startActivity(intent);
        // The custom enter and exit animations must be set right after startActivity to apply to
        // this transition.
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }
}
