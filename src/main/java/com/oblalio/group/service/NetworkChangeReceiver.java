package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.library.util.DeviceUtils;

final class NetworkChangeReceiver extends BroadcastReceiver {

	final c_message_notify_center_svr center;
	
	NetworkChangeReceiver(c_message_notify_center_svr center_svr) {
		this.center = center_svr;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Acts only when a network is available; close_http_connection requests a disconnect
		// first.
		if (DeviceUtils.isNetworkAvailable(context)) {
			boolean b = intent.getBooleanExtra("close_http_connection", false);
			if (b) {
				//运行在新的线程上
				new ReconnectThread(this).start();
			}
			// the stream then asks for the channel address again
			center.subServerUrl = null;
		}
	}
}
