/*
 * A StatusCallback that ignores both completion and failure, for showConfirmDialog, which does not
 * need the send result.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.util.StatusCallback;

final class EmptyActionCallback implements
		StatusCallback {
	EmptyActionCallback(ChatMessageAdapter chatmessageadapter) {
		owner = chatmessageadapter;
	}

	final ChatMessageAdapter owner;

	@Override
	public void onComplete() {

	}

	public final void onFailed(int i) {

	}
}
