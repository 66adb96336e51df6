/*
 * Drives paging of the message list: onScroll records the last visible row index in
 * MessageManager, and when scrolling stops the stored index is compared with the adapter count to
 * request more messages.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

final class MessageScrollListener implements AbsListView.OnScrollListener {

	MessageScrollListener(MessageManager messageManager) {
		
		this.manager = messageManager;
	
	}

	final MessageManager manager;

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			int i;
			// With 24 items in rows 0 to 23, first row 20 and 5 visible give last index 24, the
			// row after the items, so loading starts.
			if ((i = manager.adapter.getCount()) == manager.lastVisiblePosition) {
				MessageManager.loadMoreMessages(manager);
			} else {
				int lastPosition = manager.lastVisiblePosition;
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleCount, int totalCount) {
		this.manager.lastVisiblePosition = firstVisibleItem + visibleCount - 1;
	}
}
