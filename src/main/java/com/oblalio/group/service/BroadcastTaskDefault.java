/*
 * A Runnable that, when an executor runs it, calls finishSending on the receiver's service with
 * the message's serial number; it uses only the receiver, context and message it was built with.
 */
package com.oblalio.group.service;

import android.content.Context;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

/**
 * 发送消息的回应
 *
 */
final class BroadcastTaskDefault implements Runnable {

    final MessageReceiver receiver;
    final Context context;
    final c_broadcast_message_svr_data message;
	
	BroadcastTaskDefault(final MessageReceiver receiver, final Context context, final c_broadcast_message_svr_data message) {

		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	@Override
    public final void run() {
	
		receiver.service.finishSending(context,message.getMessageSn());
	}
}
