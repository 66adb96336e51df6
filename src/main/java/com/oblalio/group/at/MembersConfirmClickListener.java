/*
 * Confirms the members picker by returning selectedUsers as the atUserInfos extra with RESULT_OK.
 * finishWithResult builds its own intent with the same list and code before closing with the
 * finish animation.
 */
package com.oblalio.group.at;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class MembersConfirmClickListener implements View.OnClickListener {
    final c_at_members_list membersList;

    MembersConfirmClickListener(c_at_members_list members) {
        membersList = members;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("atUserInfos", (Serializable) membersList.selectedUsers);
        membersList.setResult(Activity.RESULT_OK, intent);
        membersList.finishWithResult(Activity.RESULT_OK);
    }
}
