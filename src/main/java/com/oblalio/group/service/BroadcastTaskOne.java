/*
 * A Runnable that, when run, calls finishSending on the receiver's service with the message's
 * serial number, using only the receiver, context and message passed to its constructor.
 */
package com.oblalio.group.service;

import android.content.Context;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

final class BroadcastTaskOne implements Runnable {

	final MessageReceiver receiver;
    final Context context;
    final c_broadcast_message_svr_data message;
	
	BroadcastTaskOne(final MessageReceiver receiver, final Context context, final c_broadcast_message_svr_data message) {

		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}
	@Override
    public final void run() {
	
		receiver.service.finishSending(context,message.getMessageSn());
	
	}
}
