/*
 * Click handler that calls the head-dialog launcher on the owner with fixed string options,
 * request code 1001 and false.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class OpenGroupSettingClickListener implements View.OnClickListener
{
	OpenGroupSettingClickListener(c_group_info c_group_info) {
		this.owner = c_group_info;
	}

	private final c_group_info owner;

	@Override
	public void onClick(View view) {
		IntentLauncher.openHeadDialog(owner, "1", "1", "0", "2", 1001, false);
	}

}
