/*
 * Confirm action of the mute dialog: asks the group service to mute the post author, with
 * BlockUserCallback handling the reply, then closes the dialog.
 */
package com.oblalio.group.group;

import android.app.Dialog;

/**
 * 确认禁言: 把帖子作者加入本群禁言名单(549)。
 */
final class BlockerConfirmListener implements DialogAction {
	final PostMenuClickListener menu;

	BlockerConfirmListener(PostMenuClickListener menu) {
		this.menu = menu;
	}

	@Override
	public final void run(Dialog dialog) {
		GroupServiceHolder.service.muteGroupMember(menu.owner.context, menu.owner.groupId, menu.owner.userId, menu.owner.ownerId, new BlockUserCallback(this));
		dialog.dismiss();
	}
}
