/*
 * Requests the next page of c_group_search_all results when scrolling stops at the end of the
 * list.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class GroupSearchAllScrollListener implements AbsListView.OnScrollListener {
    final c_group_search_all activity;

    GroupSearchAllScrollListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Requires an idle list (state 0), the last row visible, no request in flight and a
        // visible footer (0), so hiding the footer stops paging.
        if (scrollState == 0 && activity.groupListView.getLastVisiblePosition() == activity.groupListView.getCount() - 1 && !activity.isRequesting && activity.loadMoreView.getVisibility() == 0) {
            c_group_search_all.searchGroups(activity,activity.searchText, false);
        }
    }
}
