/*
 * Handler for the fans-or-follow screen that reaches the activity only through a weak reference.
 * Messages are ignored once the activity is collected or finishing.
 */
package com.oblalio.group.activity;

import android.os.Handler;
import android.os.Message;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.lang.ref.WeakReference;

final class FansFollowMessageHandler extends Handler {
	WeakReference activityRef;

	FansFollowMessageHandler(c_user_fans_or_follow activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		c_user_fans_or_follow activity = (c_user_fans_or_follow) this.activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Message what 1 shows the check_netwrok_no_show toast from the activity's resources.
		// Every other code goes only to the base handler.
		switch (msg.what) {
			case 1:
				UiHelper.showToast(activity, activity.resources.getString(R.string.check_netwrok_no_show));
				break;
		}
		super.handleMessage(msg);
	}
}
