/*
 * Click handler that opens the group blacklist screen from the owner's activity, passing the
 * owner's current group id as the "group_id" extra.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

final class BlacklistClickListener implements View.OnClickListener
{
	BlacklistClickListener(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onClick(View v) {
		UiHelper.startActivity(owner.activity, false, new Intent(owner.activity,
				c_group_blacklist.class).putExtra("group_id", owner.groupId));
	}

}
