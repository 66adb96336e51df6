/*
 * Callback for the featured-post request: success hides the loading view and parses the reply into
 * messages, failure shows the empty state.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.callback.FeaturedPostCallback;

final class SearchResultCallback implements FeaturedPostCallback
{

	SearchResultCallback(c_group_elite_ties c_group_elite_ties) {
		this.owner = c_group_elite_ties;
	}

	private final c_group_elite_ties owner;

	@Override
	public void onSuccess(String content) {
		// Any exception here is caught and dropped, so a malformed reply does not show the empty
		// state.
		try {
			owner.loadingView.setVisibility(View.GONE);
			owner.parseMessages(content, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure() {
		owner.showEmptyState(true);
	}
}
