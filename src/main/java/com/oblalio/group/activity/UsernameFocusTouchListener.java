/*
 * Mirror of PasswordFocusTouchListener: any touch gives the username row the focused background
 * and the password row the plain one, and returning false lets the event continue.
 */
package com.oblalio.group.activity;

import android.view.MotionEvent;
import android.view.View;

import com.oblalio.im.R;

final class UsernameFocusTouchListener implements View.OnTouchListener {
	final c_user_login activity;

	UsernameFocusTouchListener(final c_user_login activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.usernameLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg_focus);
		activity.passwordLayout.setBackgroundResource(R.drawable.c_group_menber_search_edit_bg);
		return false;
	}
}
