/*
 * Opens the detail screen by the draft's local id; a message still sending gets the sending toast
 * instead and nothing opens.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

/**
 * 点击帖子正文、回复或回复数：打开帖子详情（回复页）
 */
final class TextClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	TextClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.isCurrentMessageSending()) {
			item.showSendingToast();
			return;
		}
		item.openMessageDetail(item.message.getDraft().getLocalId());
	}
}
