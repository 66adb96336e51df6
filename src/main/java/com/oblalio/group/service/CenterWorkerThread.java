package com.oblalio.group.service;

final class CenterWorkerThread extends Thread{
	
	final c_message_notify_center_svr target;
	final c_message_notify_center_svr owner;
	
	CenterWorkerThread(c_message_notify_center_svr owner, c_message_notify_center_svr target) {
		this.owner = owner;
		this.target = target;
	}
	
	/**
	 * waitForLogin must run before receiveMessages, and both act on target rather than owner.
	 */
	@Override
	public final void run() {
		super.run();
		c_message_notify_center_svr.waitForLogin(target);
		c_message_notify_center_svr.receiveMessages(target);
	}
}
