/*
 * Opens the fans-or-follow screen with the fixed argument "2" for the owning MySpaceFragment.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class SettingsEntryClickListener implements View.OnClickListener {
	final MySpaceFragment owner;
	SettingsEntryClickListener(MySpaceFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		IntentLauncher.openFansOrFollow(owner.getActivity(), "2");
	}
}
