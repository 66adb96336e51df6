/*
 * Opens the user space of the person tapped in the MayKnowPeople list, using that entry's user id.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.IntentLauncher;

final class MayKnowPeopleItemClickListener implements AdapterView.OnItemClickListener {
	final MayKnowPeople activity;

	MayKnowPeopleItemClickListener(final MayKnowPeople activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View paramView, int pos, long paramLong) {
		// Taps on the header view are ignored, and pos must be below people.size(). A position at
		// or past that size does nothing instead of throwing.
		if (paramView != activity.headerView && pos < activity.people.size()) {
			IntentLauncher.openUserSpace(activity, ((UserProfile) activity.people.get(pos)).getUserId());
		}
	}
}
