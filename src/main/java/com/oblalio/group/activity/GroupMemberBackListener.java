/*
 * Routes the member list's back icon tap to the activity's onBackPressed, so the icon and the back
 * key share one path.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 退出群组成员列表界面的点击监听器
 */
final class GroupMemberBackListener implements View.OnClickListener {

	final c_group_member_list memberList;

	GroupMemberBackListener(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onClick(View v) {
		memberList.onBackPressed();
	}
}
