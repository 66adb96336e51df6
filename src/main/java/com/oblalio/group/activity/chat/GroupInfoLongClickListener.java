/*
 * Long-press handler on the group info area that opens the gallery flow, returning true so the
 * press is consumed.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class GroupInfoLongClickListener implements android.view.View.OnLongClickListener {

	GroupInfoLongClickListener(GroupTitleFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onLongClick(View v) {
		fragment.openGallery();
		return true;
	}

	private final GroupTitleFragment fragment;
}
