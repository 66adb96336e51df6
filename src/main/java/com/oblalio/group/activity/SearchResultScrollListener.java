/*
 * Pauses image loading while the result list is dragged or flung and resumes it when the list is
 * idle; a drag also hides an open keyboard. When the list comes to rest, it loads the next page if
 * results are not fully loaded and the last-visible index recorded by onScroll equals the adapter
 * count.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblalio.group.util.AppUtils;
import com.oblalio.library.util.DeviceUtils;

final class SearchResultScrollListener implements AbsListView.OnScrollListener {

	final c_user_search_result activity;

	private SearchResultScrollListener(c_user_search_result activity) {
		this.activity = activity;
	}

	SearchResultScrollListener(c_user_search_result activity, byte b) {
		this(activity);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			ImageLoader.getInstance().pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.getInstance().pause();
			if (AppUtils.isInputMethodActive(activity.getApplicationContext()))
				DeviceUtils.hideSoftInput(activity.getApplicationContext(),
						activity.searchEdit);
			break;
		}
		if (!activity.resultsLoaded
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& activity.totalCount == activity.adapter.getCount()) {
			c_user_search_result.loadNextPage(activity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The index of the last visible row; for example, rows 10 to 14 visible give 14, which
		// triggers loading when the adapter holds 14 rows.
		activity.totalCount = firstVisibleItem + visibleItemCount - 1;
	}

}
