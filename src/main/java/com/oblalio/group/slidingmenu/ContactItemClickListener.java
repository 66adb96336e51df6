/*
 * Opens the group chat for a tapped list row, taking the group from the owning MySpaceFragment's
 * groups list.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final MySpaceFragment owner;
	ContactItemClickListener(MySpaceFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onItemClick(AdapterView<?> arg1, View arg2, int arg3, long arg4) {
		// Position 0 does nothing. Every other position maps to groups index position - 1, so
		// tapping position 3 opens groups.get(2).
		if(arg3 == 0) {
        } else {
        	IntentLauncher.openGroupChat(owner.getActivity(), ((GroupDetail)owner.groups.get(arg3 - 1))
        			.getId(), true, "");
        }
	}
}
