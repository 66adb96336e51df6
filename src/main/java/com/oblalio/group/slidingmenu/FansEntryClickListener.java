/*
 * On each click, calls IntentLauncher.openFansOrFollow with the held MySpaceFragment's activity.
 * getActivity is read at click time, so it is null once the fragment is detached.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

/**
 * Same as SettingsEntryClickListener but passes type "1" to openFansOrFollow.
 */
final class FansEntryClickListener implements View.OnClickListener {
	final MySpaceFragment owner;
	FansEntryClickListener(MySpaceFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		IntentLauncher.openFansOrFollow(owner.getActivity(), "1");
	}
}
