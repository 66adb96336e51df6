/*
 * Calls MayKnowPeople.loadMore when the list stops scrolling with its last row in view. onScroll
 * keeps the index of the last visible row in people.lastVisibleItem, and onScrollStateChanged
 * compares it with the list count.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

/**
 * 滚动到底部时加载更多
 */
final class MayKnowPeopleScrollListener implements AbsListView.OnScrollListener {
    final MayKnowPeople people;

    MayKnowPeopleScrollListener(MayKnowPeople people) {
        this.people = people;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE, so loading is checked only once scrolling has stopped.
        if (scrollState == 0) {
            int count = people.listView.getCount();
            // More are loaded once the last row (the load-more footer) is visible.
            if (people.lastVisibleItem == count - 1) {
                people.loadMore();
            } else {
                int position = people.lastVisibleItem;
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first row 10 with 5 rows visible gives 14; with a count of 15, the next
        // idle state triggers loadMore.
        people.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }
}
