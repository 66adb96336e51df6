/*
 * Handles the server reply for a group lookup by category. A reply containing the expected
 * status-0 fragment is parsed into groups. Those groups replace the search activity's list, the
 * title is set to the category name and the category is recorded as current. Any other reply only
 * shows an error toast. Both the success and the error callbacks dismiss the shared progress
 * dialog, hide the load-more footer when fewer than a page of groups is held, and end the loading
 * state.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.UiHelper;

import java.util.List;

/**
 * 根据用户选择的分类获取相关群的回调
 */
final class GroupCategorySearchCallback implements StringCallback {
	final c_group_search groupSearch;
	final String categoryId;
	final String categoryName;
	
	/**
	 * Note the argument order: str1 becomes the category name and str2 the category id.
	 */
	GroupCategorySearchCallback(c_group_search c_group_search,String str1,String str2){
		this.groupSearch = c_group_search;
		this.categoryName = str1;
		this.categoryId = str2;
	}

	@Override
	public final void onResult(String result) {
		
		LogUtil.logPrintln("Get group by category id", result);
		
		final ProgressHelper helper = ProgressHelper.getInstance();
		helper.dismiss();
		// A null or empty reply, or one lacking the literal status-0 fragment, counts as failure
		// and leaves the current list untouched.
		if (result == null || result.length() == 0 || !result.contains("{\"status\":0,\"id\":526,")) {
			UiHelper.showToast(this.groupSearch.activity, this.groupSearch.getString(R.string.group_search_error));
		} else {
			List groups = GroupServices.getGroupQuery().parseGroups(result);
			
			c_group_search.clearGroups(this.groupSearch);
			this.groupSearch.titleView.setText("\"" + this.categoryName + "\"公开群组");
			this.groupSearch.loadingView.setVisibility(View.GONE);
			this.groupSearch.currentCategoryId = this.categoryId;
			this.groupSearch.groups.addAll(groups);
			// With no groups, a hint naming the category is shown and the adapter is not
			// refreshed.
			if (this.groupSearch.groups.size() == 0) {
				this.groupSearch.emptyHint.setText("\""+this.categoryName+"\"还没有任何群组");
				this.groupSearch.emptyHint.setVisibility(View.VISIBLE);
			} else {
				this.groupSearch.adapter.notifyDataSetChanged();
				// Only page 1 jumps back to the top row.
				if(groupSearch.page == 1){
					groupSearch.listView.setSelection(0);
				}
				this.groupSearch.listView.setVisibility(View.VISIBLE);
			}
			// A page shorter than pageSize means nothing more to fetch, so the footer is hidden.
			if (groups.size() < this.groupSearch.pageSize)this.groupSearch.loadMoreView.setVisibility(View.GONE);
		}
		if (this.groupSearch.groups.size() < this.groupSearch.pageSize)this.groupSearch.loadMoreView.setVisibility(View.GONE);
		c_group_search.hideLoadingState(this.groupSearch);
	}

	@Override
	public final void onError() {
		ProgressHelper helper = ProgressHelper.getInstance();
		helper.dismiss();
		if (this.groupSearch.groups.size() < this.groupSearch.pageSize)this.groupSearch.loadMoreView.setVisibility(View.GONE);
		c_group_search.hideLoadingState(this.groupSearch);
		UiHelper.showToast(this.groupSearch.activity, this.groupSearch.getString(R.string.http_error_connecte_server));
		return;
	}
}
