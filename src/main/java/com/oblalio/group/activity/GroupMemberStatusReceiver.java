/*
 * Applies admin promotions and demotions, sent by broadcast with a type and a userId, to the open
 * member list. Promotion (type "0") sets status "1" and moves the member to position 1, taking it
 * from the search results if it is not in the loaded list. Demotion (type "1") sets status "2" and
 * reinserts the member near the point where status "1" entries give way to status "2". Each change
 * is saved through the group DAO, mirrored into the search results, and followed by an adapter
 * refresh.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.PostDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员状态更新广播接受者
 */
final class GroupMemberStatusReceiver extends BroadcastReceiver {
	final c_group_member_list memberList;

	GroupMemberStatusReceiver(c_group_member_list c_group_member_list) {
		this.memberList = c_group_member_list;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts arriving while the activity is finishing, or with no intent, are ignored;
		// other types only refresh the adapter.
		if (!memberList.isFinishing() && intent != null) {
			// 状态变更类型：0-升级为管理员；1-降级为普通成员
			String type = intent.getStringExtra("type");
			String userId = intent.getStringExtra("userId");
			List<PostDetail> temps = new ArrayList<PostDetail>();
			temps.clear();

			// index lives outside the loops because, after a break, it holds the found or boundary
			// position used below.
			int index = 0;

			// 取出需要操作的成员
			if ("0".equals(type)) {

				for (index = 0; index < memberList.members.size(); index++) {
					if (memberList.members.get(index).getUserId().equals(userId)) {

						memberList.members.get(index).setStatus("1");

						temps.add(memberList.members.get(index));
						break;
					}
				}

				if (temps.size() > 0) {
					// 将成员放到管理员队列中
					memberList.members.remove(index);
					// Position 1 places the promoted member right after the first entry. For
					// example, [P, X, Y] with Y promoted becomes [P, Y, X].
					memberList.members.add(1, temps.get(0));

					// The list change is persisted through the DAO with the member's new status.
					GroupServices.getGroupDao().updatePostStatus(context, null,
							temps.get(0));
				} else {

					// 将成员存放到管理员队列中,存放到数据库中
					if (memberList.searchResults != null && memberList.searchResults.size() > 0) {
						// A member found only in the search results is also inserted at position 1
						// of the loaded list and saved.
						for (int i = 0; i < memberList.searchResults.size(); i++) {
							if (memberList.searchResults.get(i).getUserId()
									.equals(userId)) {
								memberList.searchResults.get(i).setStatus("1");
								memberList.members.add(1, memberList.searchResults.get(i));
								GroupServices.getGroupDao().updatePostStatus(
										context, null, memberList.searchResults.get(i));
								break;
							}
						}

					}
				}

				// 同步更新搜索结果中的成员状态
				if (memberList.searchResults != null && memberList.searchResults.size() > 0) {
					// The matching search result is set to "1" and saved as well, so both lists
					// agree.
					for (int i = 0; i < memberList.searchResults.size(); i++) {
						if (memberList.searchResults.get(i).getUserId().equals(userId)) {
							memberList.searchResults.get(i).setStatus("1");
							GroupServices.getGroupDao().updatePostStatus(
									context, null, memberList.searchResults.get(i));
							break;
						}
					}
				}

			} else if ("1".equals(type)) {

				// data remembers the demoted member's own position, because index keeps advancing
				// to the boundary scan.
				int data = 0;
				for (index = 0; index < memberList.members.size(); index++) {
					if (memberList.members.get(index).getUserId().equals(userId)) {
						temps.add(memberList.members.get(index));
						data = index;
					}
					// 找到管理员与普通成员的分界位置
					if (memberList.members.get(index).getStatus().equals("2")
							&& memberList.members.get(index - 1).getStatus()
									.equals("1")) {
						break;
					}
				}
				// If no boundary was found, the demoted member is placed at the end of the list.
				if (index >= memberList.members.size()) {
					index = memberList.members.size() - 1;
				}
				// The member is removed by its own position, then reinserted at the boundary index
				// computed above.
				if (temps.size() > 0) {
					// 将成员降级为普通成员,并且排序到正确的位置
					memberList.members.remove(data);

					// Status "2" is persisted before the list reinsert.
					temps.get(0).setStatus("2");

					GroupServices.getGroupDao().updatePostStatus(context, null,
							temps.get(0));

					memberList.members.add(index, temps.get(0));
				}

				// 同步更新搜索结果中的成员状态
				if (memberList.searchResults != null && memberList.searchResults.size() > 0) {
					for (int i = 0; i < memberList.searchResults.size(); i++) {
						if (memberList.searchResults.get(i).getUserId().equals(userId)) {
							memberList.searchResults.get(i).setStatus("2");
							GroupServices.getGroupDao().updatePostStatus(
									context, null, memberList.searchResults.get(i));
							break;
						}
					}
				}

			}

			// Runs for every handled broadcast so the visible list shows status changes made to
			// either list.
			memberList.memberAdapter.notifyDataSetChanged();
		}
	}
}
