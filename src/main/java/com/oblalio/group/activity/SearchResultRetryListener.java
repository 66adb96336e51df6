/*
 * Asks the activity to load the next result page when the attached view is clicked.
 */
package com.oblalio.group.activity;

import android.view.View;

final class SearchResultRetryListener implements View.OnClickListener {

	final c_user_search_result activity;

	SearchResultRetryListener(c_user_search_result activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		c_user_search_result.loadNextPage(activity);
	}
}
