/*
 * Confirm action of the unban menu dialog: it closes the dialog, then asks the group service to
 * cancel the ban for the pressed member in this group, with a ForbidSpeakCallback handling the
 * result.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ViewDialogClickHandler;

final class ForbidSpeakConfirmCallback implements ViewDialogClickHandler {

	final GroupMemberLongClickListener parent;

	ForbidSpeakConfirmCallback(final GroupMemberLongClickListener data) {
		this.parent = data;
	}

	@Override
	public final void handleClick(final View layout, final Dialog dialog) {
		dialog.dismiss();
		GroupServices.getGroupService().cancelBlock(
				this.parent.owner.context, 
				this.parent.owner.keyword,
				this.parent.owner.currentUid, 
				this.parent.member.userId, 
				new ForbidSpeakCallback(this));
	}

}
