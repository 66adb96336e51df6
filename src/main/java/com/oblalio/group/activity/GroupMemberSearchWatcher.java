/*
 * Leaves search mode when the search box is emptied: once members are loaded, clearing the text
 * drops the search results and calls resetSearch.
 */
package com.oblalio.group.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 当搜索输入框的内容清空时的监听器
 */
final class GroupMemberSearchWatcher implements TextWatcher {
	final c_group_member_list memberList;

	GroupMemberSearchWatcher(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// While no members are loaded, emptying the text does nothing.
		if (memberList.members != null && memberList.members.size() > 0
				&& s.length() <= 0) {
			memberList.searchResults.clear();
			memberList.resetSearch();
		}
	}
}
