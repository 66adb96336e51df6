/*
 * Long press on a muted member's row opens a user menu dialog named by the member's nickname with
 * the unban text; ForbidSpeakConfirmCallback runs when that option is chosen.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;
import com.oblalio.group.group.model.BlockerInfo;

final class GroupMemberLongClickListener implements View.OnLongClickListener {

final GroupMemberAdapter owner;
	
	/**{@link BlockerInfo}*/
	final BlockerInfo member;

	/**
	 * 構造函數 - 為了攜帶參數傳遞
	 * @param main 主適配
	 * @param item 當前數據
	 * */
	GroupMemberLongClickListener(final GroupMemberAdapter main, final BlockerInfo item) {
		this.member = item;
		this.owner = main;
	}

	@Override
	public final boolean onLongClick(final View parent) {
		final String title = "取消禁言";
		GroupDialogs.showUserMenuDialog(
				this.owner.context, this.member.nickname, title, 
				new ForbidSpeakConfirmCallback(this));
		// Returning true consumes the long press, so no normal click fires after it.
		return true;
	}

}
