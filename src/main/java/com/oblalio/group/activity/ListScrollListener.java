/*
 * Scroll listener for paging the elite-ties list: when scrolling stops with the last row visible
 * and more data is expected, it requests further messages.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener
{
	ListScrollListener(c_group_elite_ties c_group_elite_ties) {
		this.owner = c_group_elite_ties;
	}

	private final c_group_elite_ties owner;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.adapter != null && owner.adapter.getCount() > 0) {
			// Scroll state 0 is the idle state.
			if (scrollState == 0
					&& !owner.noMoreData
					&& owner.listView.getLastVisiblePosition() == owner.listView
							.getCount() - 1)
				owner.requestMessages();
		}
	}

	@Override
	public void onScroll(AbsListView view, int i, int j, int k) {
	}
}
