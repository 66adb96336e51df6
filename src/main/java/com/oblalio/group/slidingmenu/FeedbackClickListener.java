/*
 * Opens the c_feedback screen from the owning UserInfoFragment through UiHelper, passing false as
 * its flag argument.
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_feedback;
import com.oblalio.library.util.UiHelper;

final class FeedbackClickListener implements View.OnClickListener {
	final UserInfoFragment owner;
	FeedbackClickListener(UserInfoFragment arg1) {
		super();
		owner = arg1;
	}
	public final void onClick(View arg1) {
		UiHelper.startActivity(owner.getActivity(), Boolean.valueOf(false), new Intent(owner
        		.getActivity(), c_feedback.class));
	}
}
