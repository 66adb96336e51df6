/*
 * Footer click listener for the message list. A tap asks MessageManager to load the next page, and
 * MessageManager ignores the tap while a load is running.
 */
package com.oblalio.group.activity;

import android.view.View;

final class MessageLoadMoreClickListener implements View.OnClickListener {

	MessageLoadMoreClickListener(MessageManager messageManager) {
		
		this.manager = messageManager;
	
	}

	final MessageManager manager;

	@Override
	public final void onClick(View v) {
		MessageManager.loadMoreMessages(manager);
	}
}
