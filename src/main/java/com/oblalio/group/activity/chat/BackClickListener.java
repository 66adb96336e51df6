/*
 * Handles the title bar's back button: it marks the hosting group chat window as left by back
 * navigation, then finishes that activity with the close animations.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class BackClickListener implements android.view.View.OnClickListener {

	BackClickListener(GroupTitleFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		((c_fragment_activity_chat_window_group) fragment.getActivity()).fromBack = true;
		UiHelper.finishWithAnimation(fragment.getActivity(), R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}

	private final GroupTitleFragment fragment;
}
