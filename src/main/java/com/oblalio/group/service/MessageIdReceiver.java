/*
 * Passes the message_id long extra of each received intent to service.notifyMessageSent. A null
 * intent is ignored, and an intent without the extra reports id 0.
 */
package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageIdReceiver extends BroadcastReceiver {

	final c_service_message_handle service;
	
	MessageIdReceiver(final c_service_message_handle service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			long tempMessageId = intent.getLongExtra("message_id", 0l);
			service.notifyMessageSent(tempMessageId);
		}
	}
}
