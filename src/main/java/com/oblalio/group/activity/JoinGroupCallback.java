/*
 * Handles a join result: it confirms with a toast, then, when exactly one non-null group arrives,
 * saves it, posts events, updates the owner screen and sends broadcasts about the join.
 */
package com.oblalio.group.activity;

import android.content.Intent;

import com.oblalio.group.bean.CountedItem;
import com.oblalio.group.bean.VisibleFlag;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class JoinGroupCallback implements ResultCallback
{
	JoinGroupCallback(JoinGroupClickListener joingroupclicklistener) {
		this.parent = joingroupclicklistener;
	}

	private final JoinGroupClickListener parent;

	@Override
	public void onSuccess(Object... args) {
		// The toast shows before the argument check, so it appears even when no group is returned.
		UiHelper.showToast(parent.owner.activity, "\u52a0\u5165\u6210\u529f");
		if (args != null && args.length == 1 && args[0] != null) {
			GroupDetail group = (GroupDetail) args[0];
			// The visible-flag event is posted only when the helper says the add-group tip should
			// show.
			if (GroupHelper.shouldShowAddGroupTip(parent.owner.activity))
				EventBus.getDefault()
						.post(new VisibleFlag());
			// Posts count code 1 for this group, where the exit callback posts code 2.
			EventBus.getDefault()
					.post(new CountedItem(
							parent.owner.groupId, 1));
			GroupServices.getGroupDao().saveGroup(
					parent.owner.activity, null, parent.owner.userId,
					group);
			c_group_broadcast.sendAction(parent.owner.activity,
					(new Intent()).putExtra("group_id", group.getId()).putExtra(
							"group_flag", group.getGroupFlag()),
					"com.oblalio.group.weme_receiver_action_group_add");
			// The owner screen shows the joined group before the modify, join and chat-title
			// broadcasts go out.
			parent.owner.groupInfo = group;
			parent.owner.showGroupInfo(group);
			c_group_broadcast.sendAction(parent.owner.activity,
					(new Intent()).putExtra("group_id", group.getId()),
					"com.oblalio.group.weme_receiver_action_group_modify");
			c_group_broadcast.sendAction(parent.owner.activity, new Intent(),
					"com.oblalio.group.weme_receiver_action_group_join");
			// The whole group object travels in the "GROUP_BEAN" extra.
			c_group_broadcast
					.sendAction(
							parent.owner.activity,
							(new Intent())
									.putExtra("GROUP_BEAN", group),
							"com.oblalio.groupdefine_activity_broadcast_action_change_chat_group_title_state");
		}
	}

	@Override
	public void onFailure(Object... args) {
		UiHelper.showToast(parent.owner.activity, args[0].toString());
	}
}
