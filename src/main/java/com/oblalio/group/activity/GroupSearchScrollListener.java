/*
 * Loads more c_group_search results when the list comes to rest on its last row, repeating the
 * active kind of search.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class GroupSearchScrollListener implements AbsListView.OnScrollListener {
    final c_group_search activity;

    GroupSearchScrollListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs an idle list (state 0), the last row visible, no request running and a visible
        // footer (0).
        if (scrollState == 0 && activity.groupListView.getLastVisiblePosition() == activity.groupListView.getCount() - 1 && !activity.isRequesting && activity.loadMoreView.getVisibility() == 0) {
            // isLoadingMore is set only while the chosen search call runs.
            activity.isLoadingMore = true;
            if (activity.isConditionSearch) {
                c_group_search.searchByCondition(activity,activity.conditionType, activity.conditionValue);
            } else {
                c_group_search.searchByName(activity,activity.searchText);
            }
            activity.isLoadingMore = false;
        }
    }
}
