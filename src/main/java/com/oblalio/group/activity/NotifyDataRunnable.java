/*
 * Posted to tell the manager's adapter its data changed, so the list redraws.
 */
package com.oblalio.group.activity;

final class NotifyDataRunnable implements Runnable {

	NotifyDataRunnable(MessageManager messageManager) {
		
		this.manager = messageManager;
	
	}

	final MessageManager manager;

	@Override
	public final void run() {
		manager.adapter.notifyDataSetChanged();
	}

}
