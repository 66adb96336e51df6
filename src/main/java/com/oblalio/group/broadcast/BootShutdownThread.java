/*
 * Thread that runs the given task and keeps a reference to the receiver that created it.
 */
package com.oblalio.group.broadcast;

final class BootShutdownThread extends Thread {
	final c_broadcast_boot_shutdown receiver;

	BootShutdownThread(c_broadcast_boot_shutdown bootshutdown, Runnable runnable) {
		super(runnable);
		receiver = bootshutdown;
	}
}
