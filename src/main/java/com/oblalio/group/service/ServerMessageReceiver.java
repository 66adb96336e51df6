package com.oblalio.group.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新聊天消息的广播后，按消息 id 交给发送线程池处理。
 */
final class ServerMessageReceiver extends BroadcastReceiver {
	final c_service_message_handle service;

	ServerMessageReceiver(final c_service_message_handle service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int id = intent.getIntExtra("id", 0);
			service.sendExecutor.submit(new ServerMessageTask(this, String.valueOf(id)));
		}
	}
}
