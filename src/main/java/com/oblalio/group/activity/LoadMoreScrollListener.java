/*
 * Requests the next page when scrolling stops with the list's last row in view.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final c_user_fans_or_follow activity;

    LoadMoreScrollListener(c_user_fans_or_follow activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing happens for a missing or empty adapter. When idle and not loading, loadMore is
        // called if the last visible position equals the list count minus one, which includes the
        // footer row.
        if (activity.adapter != null && activity.adapter.getCount() > 0) {
            if (scrollState == SCROLL_STATE_IDLE && !activity.isLoading
                    && activity.listView.getLastVisiblePosition() ==
                    activity.listView.getCount() - 1) {
                c_user_fans_or_follow.loadMore(activity);
            }
        }
    }
}
