/*
 * Runnable posted with a one-second delay that shows the fragment's first-join tip.
 */
package com.oblalio.group.activity.chat;

final class ShowFirstTipTask implements Runnable {

	ShowFirstTipTask(GroupTitleFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.showFirstTip();
	}

	private final GroupTitleFragment fragment;
}
