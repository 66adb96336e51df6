/*
 * Message handler owned by the group chat window; addFragments posts what 0 to it, and every
 * message, whatever its what, ends in the default Handler handling.
 */
package com.oblalio.group.activity.chat;

import android.os.Handler;
import android.os.Message;

final class ChatWindowHandler extends Handler {

	ChatWindowHandler(c_fragment_activity_chat_window_group c_fragment_activity_chat_window_group) {
		window = c_fragment_activity_chat_window_group;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}

	private final c_fragment_activity_chat_window_group window;
}
