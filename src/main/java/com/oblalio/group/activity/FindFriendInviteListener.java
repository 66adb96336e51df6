/*
 * Starts a group invite share for the logged-in user when clicked. It does this only when the
 * activity's bind type is "0"; for any other bind type, the click does nothing.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;

final class FindFriendInviteListener implements View.OnClickListener {
    final c_user_thirds_address_find_friend activity;

    FindFriendInviteListener(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ("0".equals(this.activity.bindType)) {
            IntentLauncher.shareGroupInvite(this.activity, LoginUtil.getUserId(this.activity), "0", "1");
        }
    }
}
