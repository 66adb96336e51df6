/*
 * Click handler that shares the group captured at construction, passing its name, id and flag plus
 * two fixed "1" options to the share launcher.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;

final class ShareGroupClickListener implements View.OnClickListener
{
	ShareGroupClickListener(c_group_info c_group_info, GroupDetail groupdetail) {
		this.owner = c_group_info;
		this.group = groupdetail;
	}

	private final c_group_info owner;
	private final GroupDetail group;

	@Override
	public void onClick(View view) {
		IntentLauncher.shareGroup(owner.activity, group.getGroupName(),
				group.getId(), group.getGroupFlag(), "1", "1");
	}

}
