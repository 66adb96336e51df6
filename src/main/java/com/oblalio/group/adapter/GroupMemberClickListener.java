/*
 * Row tap handler for the muted-member list: opens the user space of the member the row was bound
 * to; the adapter's context must be an Activity or the cast fails.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.group.model.BlockerInfo;
import com.oblalio.group.util.IntentLauncher;

final class GroupMemberClickListener implements View.OnClickListener {
	
	final GroupMemberAdapter owner;
	
	/**{@link BlockerInfo}*/
	final BlockerInfo member;

	/**
	 * 構造函數 - 為了攜帶參數傳遞
	 * @param main 主適配
	 * @param item 當前數據
	 * */
	GroupMemberClickListener(final GroupMemberAdapter main, final BlockerInfo item) {
		this.member = item;
		this.owner = main;
	}

	@Override
	public final void onClick(final View parent) {
		IntentLauncher.openUserSpace((Activity)this.owner.context, this.member.userId);
	}
}
