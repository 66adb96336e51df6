/*
 * Runs when leaving the member list. When finishOnBack is set, it saves and then refreshes the
 * given members through the group DAO. Otherwise it finishes the activity.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.PostDetail;

import java.util.List;

/**
 * 更新群成员列表的任务
 */
final class GroupMemberUpdateRunnable implements Runnable {
	final List<PostDetail> members;
	final c_group_member_list memberList;

	GroupMemberUpdateRunnable(c_group_member_list c_group_member_list,
			List<PostDetail> l) {
		memberList = c_group_member_list;
		members = l;
	}

	@Override
	public final void run() {

		if (memberList.finishOnBack) {
			GroupServices.getGroupDao().saveMembers(memberList.activity,
					members);

			if (memberList.finishOnBack) {
				GroupServices.getGroupDao().refreshMembers(memberList.activity,
						members);
			} else {
				if (memberList.activity != null) {
					memberList.activity.finish();
				}
			}
		} else {
			// activity is null-checked before finish, so with no activity nothing happens.
			if (memberList.activity != null) {
				memberList.activity.finish();
			}
		}

	}
}
