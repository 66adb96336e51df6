/*
 * Confirm action of the mute dialog. It closes the dialog, then asks the group service to mute the
 * long-pressed member in the adapter's group on behalf of the current user, reporting through
 * BlockResultCallback.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;

import com.oblalio.group.group.DialogAction;
import com.oblalio.group.group.GroupServices;

final class ConfirmBlockCallback implements DialogAction {

	final BlockDialogCallback owner;
	ConfirmBlockCallback(BlockDialogCallback blockdialogcallback) {
		super();
		owner = blockdialogcallback;
	}

	@Override
	public final void run(Dialog dialog) {
		dialog.dismiss();
		GroupServices.getGroupService().muteMember(owner.owner.owner.activity,
				owner.owner.owner.groupId,
				owner.owner.owner.userId,
				owner.owner.member.getUserId(),
				new BlockResultCallback(this));
	}
}
