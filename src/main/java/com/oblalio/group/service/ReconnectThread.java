package com.oblalio.group.service;

/**
 * Disconnects the center off the calling thread.
 */
final class ReconnectThread extends Thread {
	
	final NetworkChangeReceiver receiver;
	
	ReconnectThread(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		super.run();
		receiver.center.disconnectConnection();
	}
}
