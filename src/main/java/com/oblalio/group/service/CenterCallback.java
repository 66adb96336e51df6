package com.oblalio.group.service;

import com.oblalio.library.callback.TextCallback;

/**
 * Passes each text response to the center's handleMessage using the application context.
 */
final class CenterCallback implements TextCallback {

	final c_message_notify_center_svr center;
	
	CenterCallback(c_message_notify_center_svr center_svr) {
		this.center = center_svr;
	}
	
	@Override
	public final void onText(String text) {
		c_message_notify_center_svr.handleMessage(center.getApplicationContext(), text);
	}
}
