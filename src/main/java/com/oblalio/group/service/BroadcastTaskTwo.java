/*
 * A Runnable that, when run, calls finishSending on the receiver's service with the message's
 * serial number; MessageReceiver submits it to sendExecutor for type 0x503 messages.
 */
package com.oblalio.group.service;

import android.content.Context;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

final class BroadcastTaskTwo implements Runnable {

    final MessageReceiver receiver;
    final Context context;
    final c_broadcast_message_svr_data message;
	
	BroadcastTaskTwo(final MessageReceiver receiver, final Context context, final c_broadcast_message_svr_data message) {

		this.receiver = receiver;
		this.context = context;
		this.message = message;
	}

	 @Override
	    public final void run() {
		
		 	receiver.service.finishSending(context,message.getMessageSn());
	 }
}
