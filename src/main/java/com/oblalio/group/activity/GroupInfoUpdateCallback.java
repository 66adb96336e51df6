/*
 * Receives fresh group details, saves them locally, and makes them the owner screen's current
 * group before redrawing it.
 */
package com.oblalio.group.activity;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class GroupInfoUpdateCallback implements ResultCallback
{
	GroupInfoUpdateCallback(c_group_info c_group_info, Context context,
			String s, String s1) {
		this.owner = c_group_info;
		this.context = context;
		this.userId = s;
		this.groupId = s1;
	}

	private final c_group_info owner;
	private final Context context;
	private final String userId;
	private final String groupId;

	@Override
	public void onSuccess(Object... args) {
		GroupDetail group = (GroupDetail) args[0];
		GroupServices.getGroupDao().saveGroup(context, null, userId, group);
		// A modify broadcast goes out only when an earlier copy exists and its category, name or
		// member count differ; a count change from "10" to "11" sends it, while a first load with
		// no earlier copy does not.
		if (owner.groupInfo != null
				&& (!owner.groupInfo.getCategory().equals(group.getCategory())
						|| !owner.groupInfo.getGroupName().equals(
								group.getGroupName()) || !owner.groupInfo
						.getMemberCount().equals(group.getMemberCount())))
			c_group_broadcast.sendAction(context,
					(new Intent()).putExtra("group_id", groupId),
					"com.oblalio.group.weme_receiver_action_group_modify");
		// Replaced only after the comparison, since the check needs the old copy.
		owner.groupInfo = group;
		owner.showGroupInfo(owner.groupInfo);
	}

	@Override
	public void onFailure(Object... args) {
		UiHelper.showToast(context, args[0].toString());
	}
}
