/*
 * Opens the fans-or-follow screen for one of the friend list's two entry rows. Position 0 passes
 * "1", position 1 passes "3", and any other position does nothing.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class MoreClickListener implements View.OnClickListener {
	
	final FriendListAdapter adapter;
	final int position;

	MoreClickListener(FriendListAdapter friendlistadapter, int pos) {
		adapter = friendlistadapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// 点击更多

		if (position == 0) {
			IntentLauncher.openFansOrFollow(adapter.activity, "1");
		}

		if (position == 1) {
			IntentLauncher.openFansOrFollow(adapter.activity, "3");
		}
	}
}
