/*
 * Broadcast receiver owned by a MessageManager that logs every action it receives. For the
 * new-message-for-manager action, it passes the message id to the manager's notifier along with
 * the manager's handler.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.util.LogUtil;

final class MessageNotifyReceiver extends BroadcastReceiver {

	final MessageManager messageManager;

	MessageNotifyReceiver(MessageManager messageManager) {
		this.messageManager = messageManager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.logWithTag(
				MessageManager.TAG,
				"---------------MessageNotifyReceiver---------------action:"
						+ action);
		if (action
				.equals("com.oblalio.groupdefine_app_broadcast_recive_new_message_for_manager")) {
			// A missing id extra defaults to 0.
			int id = intent.getIntExtra("id", 0);
			messageManager.notifier
					.postMessageById(messageManager.handler, id);
		}
	}

}
