/*
 * Handles the result of a request to lift a member's speaking ban: on success it drops the member
 * from the adapter's list and the local blocker store, refreshes the screen's empty state and
 * shows a success toast; on failure it only shows a failure toast.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.activity.c_group_blockerlist;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class ForbidSpeakCallback implements ResultCallback {

	final ForbidSpeakConfirmCallback parent;

	ForbidSpeakCallback(final ForbidSpeakConfirmCallback data) {
		this.parent = data;
	}

	@Override
	public final void onSuccess(final Object... params) {
		// The adapter and member are reached through the confirm callback and the long-click
		// listener; the context must be a c_group_blockerlist or the cast below throws.
		this.parent.parent.owner.members.remove(parent.parent.member);
		GroupServices.getGroupDao().removeBlocker(
				this.parent.parent.owner.context,
				this.parent.parent.owner.keyword, 
				this.parent.parent.member.userId);
		
		((c_group_blockerlist)this.parent.parent.owner.context).refreshEmptyState();
		
		UiHelper.showToast(
				this.parent.parent.owner.context, 
				"取消禁言成功");
	}

	@Override
	public final void onFailure(final Object... params) {
		UiHelper.showToast(
				this.parent.parent.owner.context, 
				"取消禁言失败");
	}

}
