/*
 * Click handler that opens the blocker-list screen for the owner's group, reading the group id
 * from the owner when the click happens rather than at construction.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

final class BlockerListClickListener implements View.OnClickListener
{

	BlockerListClickListener(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onClick(View v) {
		UiHelper.startActivity(owner.activity, false, new Intent(owner.activity,
				c_group_blockerlist.class).putExtra("group_id", owner.groupId));
	}
}
