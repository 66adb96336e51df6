/*
 * Redraws the whole chat list once requested sender info arrives; a failure is ignored, so the row
 * keeps its blank name and default head.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.callback.FeaturedPostCallback;

final class AdapterRefreshCallback implements
		FeaturedPostCallback {
	AdapterRefreshCallback(ChatMessageAdapter chatmessageadapter) {
		owner = chatmessageadapter;
	}

	final ChatMessageAdapter owner;

	public final void onFailure() {
	}

	public final void onSuccess(String result) {
		owner.notifyDataSetChanged();
	}
}
