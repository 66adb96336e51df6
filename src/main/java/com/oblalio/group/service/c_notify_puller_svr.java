package com.oblalio.group.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.oblalio.group.group.c_group_broadcast;

/**
 * Background service that records how long the app stays in the foreground and reports it; it
 * starts its own worker threads and relaunches itself when destroyed.
 */
public class c_notify_puller_svr extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	Context context = null;
	private Thread pullerThread = null;
	private Thread notifyThread = null;
	long lastNotifyTime = 0;
	long lastCheckTime = 0;
	boolean networkChanged = false;
	private BroadcastReceiver receiver = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		receiver = new PullerReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.oblalio.groupdefine_app_broadcast_jni_network_data_incoming_for_notify_message"));
		
		// The puller polls the top activity every two seconds until it is interrupted.
		pullerThread = new Thread(new PullerRunnable(this));
		pullerThread.start();

		notifyThread = new Thread(new NotifyPullerTask(this));
		notifyThread.start();

		Intent intent = new Intent();
		intent.putExtra("notify_redpoint_from", "notify_redpoint_from_home");
		// On creation the red-point state is refreshed with "from home" as its source.
		c_group_broadcast.sendAction(context, intent, "com.oblalio.group.weme_receiver_action_notify_red_point");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		receiver = null;

		// The loop keeps interrupting until the thread reports its interrupted flag set; once that
		// flag is set it exits.
		while (true) {
			if (notifyThread.isInterrupted()){
				break;
			}
			notifyThread.interrupt();
		}
		notifyThread = null;

		while (true) {
			if (pullerThread.isInterrupted()){
				break;
			}
			pullerThread.interrupt();
		}
		pullerThread = null;

		// restart the service after it has been destroyed
		Context appContext = getApplicationContext();
		// Stopping and then starting through the application context makes the service come back
		// straight after every destroy.
		appContext.stopService(new Intent(appContext, c_notify_puller_svr.class));
		appContext.startService(new Intent(appContext, c_notify_puller_svr.class));

	}

}
