/*
 * Leaves the login screen by hiding the soft keyboard, then finishing the activity with the
 * activity_finish_enter and activity_finish_exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class LoginBackClickListener implements View.OnClickListener {
	final c_user_login activity;

	LoginBackClickListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DeviceUtils.hideSoftInput(activity);
		UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
	}
}
