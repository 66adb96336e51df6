/*
 * Starts the group-invite share flow for the logged-in user's id, with the fixed arguments "0" and
 * "1", from the owning UserInfoFragment.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;
import com.oblalio.group.util.LoginUtil;

final class InviteFriendClickListener implements View.OnClickListener {
	final UserInfoFragment owner;
	InviteFriendClickListener(UserInfoFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg2) {
		IntentLauncher.shareGroupInvite(owner.getActivity(),
				LoginUtil.getUserId(owner.getActivity()), "0", "1");
	}
}
