/*
 * Click handler that closes the owning group-info screen's activity, using the app's finish enter
 * and exit animations.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class BackClickListener implements View.OnClickListener
{
	BackClickListener(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onClick(View v) {
		UiHelper.finishWithAnimation(owner.activity, R.anim.activity_finish_enter,
				R.anim.activity_finish_exit);
	}
}
