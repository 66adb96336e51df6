/*
 * On a friend-added push, stores the user's JSON in GroupInfoCache and then broadcasts the user id
 * so listening screens can refresh.
 */
package com.oblalio.group.slidingmenu;

import android.content.Context;
import android.content.Intent;

import com.oblalio.group.util.GroupInfoCache;

/**
 * 服务器推送"新增好友"(1004)时保存好友资料，并通知首页和联系人列表。
 */
public final class FriendHelper {

	public static void onFriendAdded(Context context, String userId, String userInfo) {
		GroupInfoCache.saveGroupJson(context, userId, userInfo);
		// HomeBroadcastReceiver / ContactListFragment 读 add_user_id
		context.sendBroadcast(new Intent("com.oblalio.groupdefine_broadcast_user_delete_friend")
				.putExtra("add_user_id", userId));
	}
}
