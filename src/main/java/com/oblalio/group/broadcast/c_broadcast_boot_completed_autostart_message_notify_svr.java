/*
 * On each broadcast, calls the application class's static startBackgroundServices method with the
 * context the receiver was given.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.comm.c_app_application;

/**
 * 监听系统开机完成开机广播，开机完成后自动运行消息通知服务。
 */
public class c_broadcast_boot_completed_autostart_message_notify_svr extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.getApplicationContext();
		c_app_application.startBackgroundServices(context);
	}
}
