/*
 * Opens the c_group_notify_center_history screen from the owning UserInfoFragment through
 * UiHelper, building the Intent directly and passing false as the flag.
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_group_notify_center_history;
import com.oblalio.library.util.UiHelper;

final class NotifyHistoryClickListener implements View.OnClickListener {
	final UserInfoFragment owner;
	NotifyHistoryClickListener(UserInfoFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		 UiHelper.startActivity(owner.getActivity(), Boolean.valueOf(false), new Intent(owner
	                .getActivity(), c_group_notify_center_history.class));
	}
}
