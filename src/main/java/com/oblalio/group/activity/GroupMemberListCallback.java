/*
 * Receives one page of group members. On page 1 it first clears the held list. It then merges the
 * page and updates the member count. The load-more footer is shown only when a full page of 15
 * arrived, and the adapter is refreshed. A failure shows a toast. Both outcomes end the loading
 * state.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.PostDetail;
import com.oblalio.library.util.UiHelper;

import java.util.List;

/**
 * 加载群成员列表的响应监听
 */
final class GroupMemberListCallback implements ResultCallback {

	final c_group_member_list memberList;

	GroupMemberListCallback(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onSuccess(Object... result) {
		// The result must be exactly one element, a List<PostDetail>; anything else returns
		// without ending the loading state.
		if (result == null || result.length != 1) {
			return;
		}
		final List<PostDetail> fromSrv = (List<PostDetail>) result[0];
		if (memberList.pageIndex == 1) {
			memberList.members.clear();
			// When all three conditions hold, the page is appended and the next page is requested
			// at once, returning before the footer and adapter updates below.
			if ((fromSrv.size() == 15)
					&& (memberList.members.size() != 0)
					&& (memberList.memberListView.getLastVisiblePosition() == memberList.memberListView
							.getCount() - 1)) {

				memberList.members.addAll(fromSrv);

				c_group_member_list.updateMemberCount(memberList, fromSrv);

				c_group_member_list.loadNextPage(memberList);
				return;
			}
		}
		memberList.mergeMembers(fromSrv);
		c_group_member_list.updateMemberCount(memberList, fromSrv);
		memberList.loadMoreView
				.setVisibility(fromSrv.size() < 15 ? View.GONE
						: View.VISIBLE);
		memberList.memberAdapter.notifyDataSetChanged();
		c_group_member_list.dismissLoading(memberList);

	}

	@Override
	public final void onFailure(Object... result) {
		UiHelper.showToast(memberList.activity, "获取群成员列表失败");
		c_group_member_list.dismissLoading(memberList);
	}
}
