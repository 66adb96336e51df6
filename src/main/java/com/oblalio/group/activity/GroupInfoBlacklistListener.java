/*
 * Opens the group blacklist screen from the group info screen, passing the current group id under
 * the "group_id" extra.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

/**
 * 管理黑名单的点击监听器
 */
final class GroupInfoBlacklistListener implements View.OnClickListener {
	final c_group_info groupInfo;

	GroupInfoBlacklistListener(c_group_info c_group_info) {
		this.groupInfo = c_group_info;
	}

	@Override
	public final void onClick(View v) {
		UiHelper.startActivity(groupInfo.activity, false, new Intent(
				groupInfo.activity, c_group_blacklist.class).putExtra(
				"group_id", groupInfo.groupId));
	}
}
