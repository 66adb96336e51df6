/*
 * Branches on item.isCurrentMessageSending(), the same check the text and vote listeners make
 * before acting, so a message in flight is not resent from this tap.
 */
package com.oblalio.group.chat.adapter;

import android.view.View;

/**
 * 发送失败的图标：发送中只提示，否则弹出重发对话框
 */
final class ResendClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	ResendClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.isCurrentMessageSending()) {
			item.showSendingToast();
		} else {
			item.showResendDialog();
		}
	}
}
