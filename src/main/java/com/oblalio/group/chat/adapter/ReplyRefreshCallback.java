/*
 * Called when a request for a reply sender's user info finishes. On success it redraws the list,
 * so getView looks the sender up in GroupInfoCache again. A failure is ignored.
 */
package com.oblalio.group.chat.adapter;

import com.oblalio.group.callback.FeaturedPostCallback;

final class ReplyRefreshCallback implements FeaturedPostCallback {
	final ReplyListAdapter adapter;

	ReplyRefreshCallback(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String s) {
		adapter.notifyDataSetChanged();
	}
}
