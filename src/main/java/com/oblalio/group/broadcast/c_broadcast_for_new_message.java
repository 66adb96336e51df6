/*
 * Turns each new-message broadcast into a LaunchRequest holding the application context and the
 * intent, then posts it on the default EventBus for subscribers to handle.
 */
package com.oblalio.group.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.LaunchRequest;

import de.greenrobot.event.EventBus;

// 收到新聊天消息广播，交给 ChatNotifier (EventBus onEventAsync) 处理提醒
public class c_broadcast_for_new_message extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LaunchRequest request = new LaunchRequest();
		request.context = context.getApplicationContext();
		request.intent = intent;
		EventBus.getDefault().post(request);
	}
}
