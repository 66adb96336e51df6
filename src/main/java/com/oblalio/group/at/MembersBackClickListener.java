/*
 * Closes the members picker as cancelled when the back area is tapped. finishWithResult still
 * returns the current selection as atUserInfos.
 */
package com.oblalio.group.at;

import android.app.Activity;
import android.view.View;

final class MembersBackClickListener implements View.OnClickListener
{
    final c_at_members_list membersList;

    MembersBackClickListener(c_at_members_list members)
    {
        membersList = members;
    }

    public final void onClick(View view)
    {
        membersList.finishWithResult(Activity.RESULT_CANCELED);
    }
}
