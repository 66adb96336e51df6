/*
 * Clicking an avatar opens the user space of the sender of the row's draft; item.context must be
 * an Activity because it is cast before the call.
 */
package com.oblalio.group.chat.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.util.IntentLauncher;

/**
 * 点击头像进入发帖人的个人空间
 */
final class HeadClickListener implements View.OnClickListener {

	final ChatMessageItem item;

	HeadClickListener(ChatMessageItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		IntentLauncher.openUserSpace((Activity) item.context, item.message.getDraft().getSendUserId());
	}
}
