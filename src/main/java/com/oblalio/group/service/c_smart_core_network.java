package com.oblalio.group.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.oblalio.group.bean.LaunchRequest;
import com.oblalio.group.comm.c_app_application;
import com.oblalio.group.thread.ControllableThread;
import com.oblalio.group.util.ChatNotifier;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Background service that runs a heartbeat thread, registers ChatNotifier on the EventBus and
 * restarts the background services when destroyed.
 */
public class c_smart_core_network extends Service {

	private ControllableThread worker = null;
	HeartbeatHandler serviceRef = null;
	private BroadcastReceiver newMessageReceiver = null;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceRef = new HeartbeatHandler(new WeakReference<c_smart_core_network>(this));
		worker = new HeartbeatThread(this);
		worker.start();
		try {
			// A failed registration, for example a repeat one, is ignored.
			EventBus.getDefault().register(ChatNotifier.getInstance());
		} catch (Exception ne) {
		}
		// 新消息广播交给 ChatNotifier (EventBus 异步) 发本地通知
		newMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LaunchRequest request = new LaunchRequest();
				request.context = context.getApplicationContext();
				request.intent = intent;
				EventBus.getDefault().post(request);
			}
		};
		registerReceiver(newMessageReceiver, new IntentFilter("com.oblalio.groupdefine_app_broadcast_recive_new_chat_message_receive"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(newMessageReceiver);
		// The running flag is cleared before the interrupt, so the worker exits even if it is not
		// blocked; join waits for it to finish.
		worker.setRunning(false);
		worker.interrupt();
		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
		serviceRef = null;
		Log.d("c_smart_core_network", "onDestroy");
		// Relaunches the background services as soon as this one is destroyed.
		c_app_application.startBackgroundServices(getApplicationContext());
		Log.d("c_smart_core_network", "onDestroy.restar.myself");
		try {
			EventBus.getDefault().unregister(ChatNotifier.getInstance());
			ChatNotifier.getInstance();
			ChatNotifier.clearInstance();
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
