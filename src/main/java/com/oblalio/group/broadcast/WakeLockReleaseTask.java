/*
 * Timer task that writes one line to logcat and one to the file log, then releases the wake lock
 * that c_broadcast_for_jni_network acquired before scheduling this task.
 */
package com.oblalio.group.broadcast;

import android.os.PowerManager;
import android.util.Log;

import com.oblalio.library.util.FileLogger;

import java.util.TimerTask;

final class WakeLockReleaseTask extends TimerTask {
	final c_broadcast_for_jni_network receiver;
	final PowerManager.WakeLock wakeLock;

	WakeLockReleaseTask(c_broadcast_for_jni_network netquery, PowerManager.WakeLock wakelock) {
		receiver = netquery;
		wakeLock = wakelock;
	}

	@Override
	public final void run() {
		Log.d("c_broadcast_for_jni_network_alarm_manager", "wakeLock.release().ok");
		FileLogger.log("c_broadcast_for_jni_network_alarm_manager => wakeLock.release().ok");
		wakeLock.release();
	}
}
