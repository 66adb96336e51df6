/*
 * Handles the result of creating a group: on success it stores the returned group locally,
 * broadcasts the creation, opens the group chat and sends invites to the chosen friends.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Intent;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class CreateGroupCallback implements ResultCallback
{
	CreateGroupCallback(Activity activity, String s, List list) {
		// showToast is fixed at false, so the invite request and the empty-result branch run
		// without toasts.
		showToast = false;
		this.activity = activity;
		this.groupId = s;
		this.friends = list;
	}

	private final Activity activity;
	private final String groupId;
	private final List friends;
	private final boolean showToast;

	@Override
	public void onSuccess(Object... args) {
		// A null or empty argument list counts as no group, and the activity is closed instead.
		if (args != null && args.length != 0) {
			GroupDetail group = (GroupDetail) args[0];
			GroupServices.getGroupDao().saveGroup(activity, null, groupId, group);
			c_group_broadcast.sendAction(activity,
					(new Intent()).putExtra("group_id", group.getId()).putExtra(
							"group_flag", group.getGroupFlag()),
					"com.oblalio.group.weme_receiver_action_group_create");
			IntentLauncher.openGroupChat(activity, group.getId(), true,
					"DrawerHomeActivity");
			c_group_info.sendInviteRequest(activity, group.getId(), friends,
					showToast);
		} else {
			if (showToast)
				UiHelper.showToast(activity, "\u9080\u8bf7\u597d\u53cb\u5931\u8d25");
			UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
					R.anim.activity_finish_exit);
		}
	}

	@Override
	public void onFailure(Object... args) {
		// Shows the first argument as the error text, so at least one argument is expected.
		UiHelper.showToast(activity, args[0].toString());
	}
}
