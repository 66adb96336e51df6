/*
 * Hands search-button taps to the search activity's search method, delegating all work to it.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 搜索按钮点击监听器
 */
final class GroupSearchClickListener implements View.OnClickListener {
	final c_group_search groupSearch;

	GroupSearchClickListener(c_group_search c_group_search) {
		this.groupSearch = c_group_search;
	}
	
	@Override
	public final void onClick(View v) {
		this.groupSearch.search();
	}
}
