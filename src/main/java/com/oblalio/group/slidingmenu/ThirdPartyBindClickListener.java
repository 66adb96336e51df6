/*
 * Opens the c_user_comm_thirds_bang screen from the owning UserInfoFragment through UiHelper,
 * passing the class and false as the flag.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.activity.c_user_comm_thirds_bang;
import com.oblalio.library.util.UiHelper;

final class ThirdPartyBindClickListener implements View.OnClickListener {
	final UserInfoFragment owner;
	ThirdPartyBindClickListener(UserInfoFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		UiHelper.startActivity(owner.getActivity(), c_user_comm_thirds_bang.class,
        		Boolean.valueOf(false));
	}
}
