package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast received here just sets networkChanged.
 */
final class PullerReceiver extends BroadcastReceiver {

	final c_notify_puller_svr puller;
	
	PullerReceiver(c_notify_puller_svr puller) {
		this.puller = puller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		puller.networkChanged = true;
	}
}
