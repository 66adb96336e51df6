/*
 * Confirm handler for the group-info screen's process dialog: it dismisses the dialog, then acts
 * on the code it was given.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.GroupServices;

final class DismissGroupDialogClickListener implements View.OnClickListener
{
	DismissGroupDialogClickListener(c_group_info c_group_info,
			Dialog dialog, int i) {
		this.owner = c_group_info;
		this.dialog = dialog;
		this.action = i;
	}

	final c_group_info owner;
	private final Dialog dialog;
	private final int action;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Code 2 runs the owner's group request, code 3 asks the service to dismiss the group via
		// DismissGroupCallback, and any other code does nothing more.
		if (action == 2)
			owner.requestGroupAction();
		else if (action == 3)
			GroupServices.getGroupService().dismissGroup(owner.activity,
					owner.groupId, owner.userId,
					new DismissGroupCallback(this));
	}
}
