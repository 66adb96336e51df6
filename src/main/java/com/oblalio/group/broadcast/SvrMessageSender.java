/*
 * Wraps either a text or a message type in a c_broadcast_message_svr_data and broadcasts it on one
 * fixed action under the "content" extra. The two static methods differ in the numeric code, which
 * field is filled, and whether delivery is limited to this package.
 */
package com.oblalio.group.broadcast;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.c_broadcast_message_svr_data;

public final class SvrMessageSender {
	public static void sendTextToSvr(final Context context, final String text) {
		c_broadcast_message_svr_data msgdata = new c_broadcast_message_svr_data(1280, text, "");
		Intent intent = new Intent("com.oblalio.groupdefine_activity_broadcast_action_myself_send_2_svr").putExtra("content", msgdata);
		// Restricts delivery to receivers inside this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	public static void sendTextToSvrByType(final Context context, final String msgtype) {
		// The text is left empty here, so only msgtype is carried.
		c_broadcast_message_svr_data msgdata = new c_broadcast_message_svr_data(1281, "", msgtype);
		Intent intent = new Intent("com.oblalio.groupdefine_activity_broadcast_action_myself_send_2_svr").putExtra("content", msgdata);
		context.sendBroadcast(intent);
	}
}
