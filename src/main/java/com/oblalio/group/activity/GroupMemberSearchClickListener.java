/*
 * Starts a new member search when the search button is tapped, hiding the keyboard first.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 搜索按钮的点击监听
 */
final class GroupMemberSearchClickListener implements View.OnClickListener {

	final c_group_member_list memberList;

	GroupMemberSearchClickListener(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onClick(View v) {
		String keyword = memberList.searchEdit.getText().toString();
		memberList.hideKeyboard();
		// Empty text, or the same keyword as the current search, does nothing, so repeated taps
		// don't re-run a search.
		if (keyword != null && !TextUtils.isEmpty(keyword)
				&& !memberList.searchKeyword.equals(keyword)) {

			memberList.searchResults.clear();

			// 开始搜索
			c_group_member_list.showLoading(memberList);
			// Clearing searchResults and setting hasMore starts the new search from scratch with
			// paging allowed, and the footer is hidden for it.
			memberList.searchKeyword = "";
			memberList.hasMore = true;
			c_group_member_list.hideLoading(memberList);
			memberList.searchKeyword = keyword;
			memberList.loadMoreView.setVisibility(View.GONE);
			memberList.searchMembers(keyword);
		}
	}
}
