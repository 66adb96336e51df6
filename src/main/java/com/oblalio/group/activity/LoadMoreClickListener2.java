package com.oblalio.group.activity;

import android.view.View;

final class LoadMoreClickListener2 implements View.OnClickListener {

	LoadMoreClickListener2(MessageManager messageManager) {
		
		this.manager = messageManager;
	
	}

	final MessageManager manager;

	@Override
	public final void onClick(View v) {
		// Tapping the footer asks the manager for the next page of messages.
		MessageManager.loadMoreMessages(manager);
	}
}
