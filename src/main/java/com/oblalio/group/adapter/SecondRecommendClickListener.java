/*
 * Handles a tap on the second featured group. When the group's blacklist state is the string "0",
 * it opens that group's chat, using the adapter's context as an Activity. Otherwise it shows a
 * toast saying the user is on the group's blacklist.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.group.model.UserInfo;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.UiHelper;

final class SecondRecommendClickListener implements View.OnClickListener {

	final GroupRecommendAdapter adapter;

	final UserInfo group;

	SecondRecommendClickListener(GroupRecommendAdapter adapter, UserInfo group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		if (group.getBlacklistState().equals("0")) {
			IntentLauncher.openGroupChat((Activity) adapter.context, group.getGroupId(), true, "");
		} else {
			UiHelper.showToast(adapter.context, "您已被拖入该群黑名单");
		}

	}
}
