/*
 * Drives paging of the member list. Starting a touch scroll hides the keyboard. Coming to rest on
 * the last row fetches more: further search results for the current search text, or the next page
 * of the plain member list.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

/**
 * 滑动到列表底部后加载下一页数据
 */
final class GroupMemberScrollListener implements AbsListView.OnScrollListener {

	final c_group_member_list memberList;

	GroupMemberScrollListener(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			memberList.hideKeyboard();
		}
		if (scrollState == SCROLL_STATE_IDLE
				&& memberList.memberListView.getLastVisiblePosition() == memberList.memberListView
						.getCount() - 1) {
			String searchKeyword = memberList.searchEdit.getText().toString();
			// With search text present, more is requested only while hasMore is set; the plain
			// list checks loading instead, so a page already in flight is not requested twice.
			if (null != searchKeyword && !TextUtils.isEmpty(searchKeyword)) {
				if (memberList.hasMore) {
					memberList.loadMoreView.setVisibility(View.VISIBLE);
					memberList.searchMembers(searchKeyword);
				}
			} else {
				if (!memberList.loading) {
					memberList.loadMoreView.setVisibility(View.VISIBLE);
					c_group_member_list.loadNextPage(memberList);
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
