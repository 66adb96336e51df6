/*
 * Click listener that FriendListAdapter sets on each header row, keeping a reference to that
 * adapter.
 */
package com.oblalio.group.adapter;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
	
	final FriendListAdapter adapter;

	HeaderClickListener(FriendListAdapter friendlistadapter) {
		adapter = friendlistadapter;
	}

	@Override
	public void onClick(View view) {
	}
}
