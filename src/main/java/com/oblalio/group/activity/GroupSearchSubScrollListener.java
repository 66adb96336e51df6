/*
 * Loads the next page for c_group_search_sub once the list stops scrolling on its last row.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class GroupSearchSubScrollListener implements AbsListView.OnScrollListener {
    final c_group_search_sub activity;

    GroupSearchSubScrollListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // All of these must hold: idle state (0), last row visible, no request pending and a
        // visible footer (0).
        if (scrollState == 0 && activity.groupListView.getLastVisiblePosition() == activity.groupListView.getCount() - 1 && !activity.isRequesting && activity.loadMoreView.getVisibility() == 0) {
            // isCategoryMode chooses between another category page and another name search page
            // for searchText.
            if (activity.isCategoryMode) {
                c_group_search_sub.loadCategoryGroups(activity);
            } else {
                c_group_search_sub.searchByName(activity,activity.searchText);
            }
        }
    }
}
