/*
 * Runs the temp-directory cleanup on a new thread, so the recursive file deletion does not run
 * inside onReceive, which executes on the main thread.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 在后台线程中删除外部存储中的临时目录。
 */
public class c_broadcast_boot_shutdown extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Thread thread = new BootShutdownThread(this, new TempDirCleanupTask(this));
		thread.start();
	}
}
