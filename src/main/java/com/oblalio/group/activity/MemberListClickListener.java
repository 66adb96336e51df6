/*
 * Click handler that opens the member-list screen with the group's id, name and flag.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class MemberListClickListener implements View.OnClickListener
{
	MemberListClickListener(c_group_info c_group_info, GroupDetail groupdetail) {
		this.owner = c_group_info;
		this.group = groupdetail;
	}

	private final c_group_info owner;
	private final GroupDetail group;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.activity, c_group_member_list.class);
		intent.putExtra("group_id", group.getId());
		intent.putExtra("group_name", group.getGroupName());
		intent.putExtra("group_flag", group.getGroupFlag());
		// The member count comes from the owner's current group info, not the group captured at
		// construction, so it reflects later updates.
		intent.putExtra("group_member_num", owner.groupInfo.getMemberCount());
		UiHelper.startActivity(owner.activity, false, intent);
	}
}
