/*
 * Handles member search replies. A reply starting with the expected status-0 fragment is parsed
 * into members. These either fill an empty result list or are appended, skipping user ids already
 * held. A short or empty page clears hasMore, so the scroll listener stops asking for more. On
 * failure, the footer is hidden and search state 1 is shown if nothing has been found yet.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.PostDetail;

import java.util.List;

/**
 * 根据用户提供的群成员名称搜索群成员的回调
 */
final class GroupMemberSearchListener implements FeaturedPostCallback {
	final c_group_member_list memberList;

	GroupMemberSearchListener(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onSuccess(String str) {

		try {
			c_group_member_list.hideLoading(memberList);
			String result = str;
			// The reply must start with this exact fragment, leading space included; anything else
			// clears hasMore.
			if (!TextUtils.isEmpty(result)
					&& result
							.startsWith(" {\"status\":0,\"id\":583,")) {
				List<PostDetail> users = null;

				users = GroupServices.getGroupQuery().parseMembers(result);
				if (users != null && users.size() > 0) {

					// Fewer than 15 results marks the last page.
					if (users.size() < 15) {
						memberList.hasMore = false;
						memberList.loadMoreView.setVisibility(View.GONE);
					}
					if (memberList.searchResults != null
							&& memberList.searchResults.size() <= 0) {
						memberList.searchResults.addAll(users);

						memberList.refreshSearchResult();
					}

					else {
						// Each new user is added only if its id is not among the results held
						// before this page. For example, held A,B and new A,C adds only C.
						int rno = memberList.searchResults
								.size();
						for (int i = 0; i < users.size(); i++) {

							int pa = 1;

							for (int j = 0; j < rno; j++) {
								if (users
										.get(i)
										.getUserId()
										.equals(memberList.searchResults
												.get(j).getUserId())) {
									pa = 0;
									break;
								}

							}

							if (pa == 1) {
								memberList.searchResults
										.add(users.get(i));

							}

						}
						memberList.memberAdapter.notifyDataSetChanged();

					}

				} else {
					memberList.hasMore = false;
				}

			} else {
				memberList.hasMore = false;
			}

		} catch (Exception e) {
			// Parse or merge errors are only printed; loading was already hidden at the top.
			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure() {
		c_group_member_list.hideLoading(memberList);
		memberList.loadMoreView.setVisibility(View.GONE);

		if (memberList.searchResults != null
				&& memberList.searchResults.size() <= 0) {
			memberList.showSearchState(1);
		}
	}
}
