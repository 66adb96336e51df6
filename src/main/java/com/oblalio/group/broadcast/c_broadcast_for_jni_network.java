/*
 * Handles the heartbeat timer broadcast according to the screen state that
 * c_broadcast_for_screen_on_or_off stores in preferences. With the screen on it only logs.
 * Otherwise it takes a partial wake lock, asks the native layer to reset its connection, and
 * schedules WakeLockReleaseTask to release the lock 24 seconds later.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.oblalio.group.jni.main;
import com.oblalio.library.util.FileLogger;
import com.oblalio.library.util.PreferenceUtils;

import java.util.Timer;

/**
 * 监听jni的网络心跳包发送定时器广播
 */
public class c_broadcast_for_jni_network extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String curscreenstatus = PreferenceUtils.getString2(context, "weme_app_screen_status");

		if (curscreenstatus.equals("yes")) {// 屏幕亮着时只记录日志，否则持有唤醒锁并重置jni连接
			Log.d("c_broadcast_for_jni_network_alarm_manager", "screen.ok");
			FileLogger.log("c_broadcast_for_jni_network_alarm_manager => screen.ok");
		} else {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (pm != null) {
				// A partial wake lock keeps the CPU running while the screen is off, until
				// WakeLockReleaseTask releases it.
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "c_broadcast_for_jni_network");
				if (wl != null) {
					wl.acquire();
					main.resetConnection("c_broadcast_for_jni_network_alarm_manager");
					// 24秒后释放唤醒锁
					Timer timer = new Timer();
					timer.schedule(new WakeLockReleaseTask(this, wl), 24000L);
				}
			}
		}
	}
}
