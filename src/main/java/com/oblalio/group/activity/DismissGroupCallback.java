/*
 * Result callback for the dismiss-group request, reaching the group-info screen through the click
 * listener that sent it.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.library.util.UiHelper;

final class DismissGroupCallback implements ResultCallback
{
	DismissGroupCallback(DismissGroupDialogClickListener dismissgroupdialogclicklistener) {
		this.parent = dismissgroupdialogclicklistener;
	}

	private final DismissGroupDialogClickListener parent;

	@Override
	public void onSuccess(Object... args) {
		// Both outcomes show the first argument as a toast; on success the group is then reported
		// dismissed through a broadcast carrying its id and flag.
		UiHelper.showToast(parent.owner.activity, args[0].toString());
		c_group_broadcast.updateGroupByMsg(parent.owner.activity,
				"com.oblalio.group.weme_receiver_action_group_dismiss",
				parent.owner.groupId,
				parent.owner.groupInfo.getGroupFlag(),
				"weme_receiver_dismiss_group_dialog_no");
	}

	@Override
	public void onFailure(Object... args) {
		UiHelper.showToast(parent.owner.activity, args[0].toString());
	}
}
