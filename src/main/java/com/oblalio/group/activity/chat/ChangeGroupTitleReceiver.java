/*
 * Broadcast receiver for the group-title-state change action: it reads the serialized GroupDetail
 * stored under "GROUP_BEAN" and passes it to the group chat window's onGroupUpdated.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.group.model.GroupDetail;

/**   接收群标题状态变更广播,更新群数据
 */
final class ChangeGroupTitleReceiver extends BroadcastReceiver {
	final c_fragment_activity_chat_window_group activity;
	ChangeGroupTitleReceiver(c_fragment_activity_chat_window_group activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent or any other action is ignored; a missing extra reaches onGroupUpdated as
		// null, since getSerializableExtra returns null when the key is absent.
		if (intent != null
				&& "com.oblalio.groupdefine_activity_broadcast_action_change_chat_group_title_state"
						.equals(intent.getAction())) {
			GroupDetail group = (GroupDetail) intent.getSerializableExtra("GROUP_BEAN");
			activity.onGroupUpdated(group);
		}
	}
}
