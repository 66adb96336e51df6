/*
 * Receives broadcasts that carry a c_broadcast_message_svr_data under the content extra, and
 * dispatches on its type to the owning c_service_message_handle. Upload and finishing work is
 * submitted to the service's sendExecutor, while user-info requests run on the receiving thread. A
 * null intent or null message is only logged.
 */
package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

final class MessageReceiver extends BroadcastReceiver {

    final c_service_message_handle service;
	
	MessageReceiver(final c_service_message_handle service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent == null) {
			Log.e("m_broadcast_myself_send", "intent is null");
		} else {
			final c_broadcast_message_svr_data message = intent.getParcelableExtra("content");
			if (message != null) {
				int type = message.getType();
				switch (type) {
				// 0x500 carries the local id of a stored post or reply and uploads it (600);
				// 0x503 and unknown types end in finishSending; 0x501 asks for user info, with type 0.
				case 0x00000500: {
					// Uploading runs on sendExecutor, so onReceive does not block on the upload.
					service.sendExecutor.submit(new Runnable() {
						@Override
						public void run() {
							c_service_message_handle.uploadMessage(service, context, message.getMessageSn());
						}
					});
					break;
				}
				case 0x00000501: {
					// This call runs directly, not through sendExecutor, so it executes on the
					// thread that delivered the broadcast.
					service.fetchUserInfo(message.getUserId(), 0);
					break;
				}
				case 0x00000503:
				{
					service.sendExecutor.submit(new BroadcastTaskTwo(this, context, message));
					break;
				}
				default: {
					service.sendExecutor.submit(new BroadcastTaskDefault(this, context, message));
					break;
				}
				}

			} else {
				Log.e("m_broadcast_myself_send", "c_broadcast_message_svr_data is null");
			}
		}
	}
}
