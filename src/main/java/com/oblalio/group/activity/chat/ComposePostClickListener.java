/*
 * Click listener that hands every tap to openChat on the GroupTitleFragment it was built with.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

/**
 * A tap on the group-info area opens chat, or the join dialog for non-members.
 */
final class ComposePostClickListener implements android.view.View.OnClickListener {

	ComposePostClickListener(GroupTitleFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.openChat();
	}

	private final GroupTitleFragment fragment;
}
