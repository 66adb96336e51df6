/*
 * When run, refreshes the manager's list first and then processes the stored message, in that
 * order.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.NotifyBaseBean;

final class RefreshRunnable implements Runnable {

	RefreshRunnable(MessageManager messageManager, NotifyBaseBean msg) {
		
		this.manager = messageManager;
		this.message = msg;
	
	}

	final MessageManager manager;
	final NotifyBaseBean message;

	@Override
	public final void run() {
		manager.refreshList();
		MessageManager.processMessage(manager, message);
	}
}
