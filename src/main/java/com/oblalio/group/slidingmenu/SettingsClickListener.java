/*
 * Records the current activity in the static c_app_exit.activities list, then opens the
 * c_user_setting screen.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.activity.c_app_exit;
import com.oblalio.group.activity.c_user_setting;
import com.oblalio.library.util.UiHelper;

final class SettingsClickListener implements View.OnClickListener {
	final UserInfoFragment owner;
	SettingsClickListener(UserInfoFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg2) {
		// The activity is added before the settings screen starts, so the list holds it while
		// settings runs.
		c_app_exit.activities.add(owner.getActivity());
		UiHelper.startActivity(owner.getActivity(), c_user_setting.class, Boolean.valueOf(false));
	}
}
