/*
 * Scroll listener tied to the personal space screen. Both of its callbacks are empty, so attaching
 * it adds no scroll behaviour, and the stored activity reference is never read.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

// 列表滚动监听器
final class EmptyScrollListener implements AbsListView.OnScrollListener {
    final c_user_info_space spaceActivity;

    EmptyScrollListener(final c_user_info_space space) {
        super();
        spaceActivity = space;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
