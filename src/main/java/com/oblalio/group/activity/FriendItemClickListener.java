/*
 * Opens the group chat for a tapped row in the space screen's group list.
 */
package com.oblalio.group.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.util.IntentLauncher;

//点击事件监听器，点击后进入对应的群组界面
final class FriendItemClickListener implements AdapterView.OnItemClickListener{
	final c_user_info_space spaceActivity;

	FriendItemClickListener(final c_user_info_space space) {
		super();
		spaceActivity = space;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Log.e("positions", arg2 + "");
		// Position 0 maps to no group, and the rest are shifted by one. For example, position 3
		// opens groups.get(2).
		if (arg2 != 0) {
			IntentLauncher.openGroupChat(spaceActivity, spaceActivity.groups.get(arg2 - 1).getGroupId(), true, "");
		}
	}
}
