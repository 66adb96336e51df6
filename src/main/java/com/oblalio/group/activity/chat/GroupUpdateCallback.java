/*
 * Result callback for a group-details request made by the chat window. On success it stores the
 * returned GroupDetail as the activity's currentGroup and broadcasts its id, icon, name, member
 * count and intro under the group-update action. It then either closes the screen for a
 * blacklisted user or refreshes the notify state and builds the fragments. On failure it shows the
 * first result item as a toast.
 */
package com.oblalio.group.activity.chat;

import android.content.Intent;

import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

/**
 * 群信息请求回调，更新当前群数据
 */
final class GroupUpdateCallback implements ResultCallback {
	final c_fragment_activity_chat_window_support activity;
	GroupUpdateCallback(c_fragment_activity_chat_window_support activity) {
		this.activity = activity;
	}
	@Override
	public final void onSuccess(Object... arg0) {
		// A result that arrives after the screen has started finishing is dropped, so no
		// broadcast, toast or fragment setup runs for a closing activity.
		if(activity == null || activity.isFinishing())
			return;
		// The first argument must be a GroupDetail; the broadcast extras below are read back from
		// currentGroup after it is assigned.
		GroupDetail bean = (GroupDetail) arg0[0];
		activity.currentGroup = bean;
		c_group_broadcast.sendAction(
				activity, 
				new Intent().putExtra("group_id",activity.currentGroup.getId())
						.putExtra("group_avatar_url",activity.currentGroup.getGroupIcon())
						.putExtra("group_name",activity.currentGroup.getGroupName())
						.putExtra("group_member_num",activity.currentGroup.getMemberCount())
						.putExtra("group_description",activity.currentGroup.getIntro())
				, "com.oblalio.group.weme_receiver_action_group_update"
				);
		// A blacklisted user is told so and the screen closes. Otherwise the notify state is
		// updated and the fragments are created.
		if (bean.getBlacklisted().equals("1")) {
			UiHelper.showToast(activity, "您已被拖入该群组黑名单");
			UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter,
					R.anim.activity_finish_exit);
		} else {
			activity.updateNotifyState();
			activity.initFragments();
		}
	}

	@Override
	public final void onFailure(Object... result) {
		UiHelper.showToast(activity, result[0].toString());
	}
}
