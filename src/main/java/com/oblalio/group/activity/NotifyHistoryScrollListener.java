/*
 * Pages more history notifications into view from the already loaded unusedList when the list
 * comes to rest on its last row; no new query is made.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 获取下一页历史消息的滚动监听
 */
final class NotifyHistoryScrollListener implements AbsListView.OnScrollListener {

	final NotifyHistoryLoadTask loadTask;
	
	NotifyHistoryScrollListener(NotifyHistoryLoadTask notifyHistoryLoadTask) {
		this.loadTask = notifyHistoryLoadTask;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int cur = 0;
		if (scrollState == SCROLL_STATE_IDLE) {
			if (this.loadTask.notifyHistory.listView.getLastVisiblePosition() == this.loadTask.notifyHistory.listView.getCount() - 1) {
				
				// The footer's visibility serves as the more-available flag, and loading guards
				// against re-entry.
				if (this.loadTask.notifyHistory.loading == false && this.loadTask.notifyHistory.footerView.getVisibility() == View.VISIBLE){
				
					this.loadTask.notifyHistory.loading = true;
				
					int remaining = this.loadTask.notifyHistory.unusedList.size() - this.loadTask.notifyHistory.notifications.size();
					// At most 10 are added. For example, 23 stored and 10 shown gives remaining
					// 13, so cur is 20; the next time, remaining 3 gives cur 23.
					cur = this.loadTask.notifyHistory.notifications.size() + (remaining >= 10 ? 10 : remaining);
					
					for (int i = this.loadTask.notifyHistory.notifications.size(); i < cur; ++i)this.loadTask.notifyHistory.notifications.add(this.loadTask.notifyHistory.unusedList.get(i));
					
					// The footer stays only when 10 or more remained before this page, so after 13
					// it stays and after 3 it hides.
					this.loadTask.notifyHistory.footerView.setVisibility(remaining >= 10 ? View.VISIBLE : View.GONE);
					
					this.loadTask.notifyHistory.notifyAdapter.notifyDataSetChanged();
					
					this.loadTask.notifyHistory.loading = false;
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
