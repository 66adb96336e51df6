/*
 * Opens the post options dialog with the group id and the row's draft passed as both message
 * arguments; item.group must be set.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;

/**
 * 帖子右上角的三个点：弹出帖子操作菜单
 */
final class ThreePointClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	ThreePointClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		GroupDialogs.showPostOptionsDialog(item.context, item.group.getId(), item.message.getDraft(),
				item.message.getDraft());
	}
}
