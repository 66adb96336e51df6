/*
 * A MarkerCallback with no behaviour, passed to postMessageStatus after a cai update.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.callback.MarkerCallback;

final class GroupActionCallback implements
		MarkerCallback {
	GroupActionCallback(ChatMessageAdapter chatmessageadapter) {
		owner = chatmessageadapter;
	}

	final ChatMessageAdapter owner;
}
