/*
 * Join-button handler that picks an action from the group's join status and join mode.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.group.model.GroupDetail;

final class JoinGroupClickListener implements View.OnClickListener
{
	JoinGroupClickListener(c_group_info c_group_info, GroupDetail groupdetail) {
		this.owner = c_group_info;
		this.group = groupdetail;
	}

	final c_group_info owner;
	private final GroupDetail group;

	@Override
	public void onClick(View view) {
		// Status "0" shows dialog code 3 and status "2" with mode "0" shows code 2; after those,
		// the join dialog opens only for status "-1" or mode "1", otherwise nothing happens.
		if (group.getJoinStatus().equals("0")) {
			owner.showProcessDialog(3);
			return;
		}
		if (group.getJoinStatus().equals("2")
				&& group.getJoinMode().equals("0")) {
			owner.showProcessDialog(2);
			return;
		}
		if (!group.getJoinStatus().equals("-1") && !group.getJoinMode().equals("1")) {
			return;
		} else {
			c_group_info.showJoinGroupDialog(owner.activity, owner.groupId,
					group.getGroupFlag(), new JoinGroupCallback(this));
			return;
		}
	}
}
