/*
 * Click handler for the punishment dialog's OK button: dismisses the dialog stored on the
 * receiver's activity first, then finishes that activity.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class DismissFinishClickListener
    implements android.view.View.OnClickListener
{
    final UserPunishReceiver parent;

    DismissFinishClickListener(UserPunishReceiver userPunishReceiver)
    {
        parent = userPunishReceiver;
    }

    @Override
    public final void onClick(View view)
    {
        parent.activity.dialog.dismiss();
        parent.activity.finish();
    }
}
