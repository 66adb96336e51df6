/*
 * Receives the elite-ties-new broadcast and refreshes the unread badge only when the intent's
 * groupId equals the fragment's group id; it does nothing for a null intent or a missing or
 * finishing activity.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupRefreshReceiver extends BroadcastReceiver {

	GroupRefreshReceiver(GroupTitleFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || intent == null) {
			return;
		}
		String gId = intent.getStringExtra("groupId");
		if (gId != null && fragment.groupId != null && fragment.groupId.equals(gId)) {
			fragment.updateUnreadBadge();
		}
	}

	private final GroupTitleFragment fragment;
}
