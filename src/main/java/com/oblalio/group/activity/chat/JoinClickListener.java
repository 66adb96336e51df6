/*
 * Click handler for the join button, which refreshTitle shows for non-editable groups; it opens
 * the join dialog for the activity's current group.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class JoinClickListener implements android.view.View.OnClickListener {

	JoinClickListener(GroupTitleFragment GroupTitleFragment) {
		fragment = GroupTitleFragment;
	}

	public void onClick(View v) {
		fragment.joinGroup(fragment.getCurrentGroup());
	}

	private final GroupTitleFragment fragment;
}
