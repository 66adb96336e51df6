/*
 * Completes a group chat message notice once the sender's user info arrives. The sender's nickname
 * and avatar and the group's name go into the action bean, which is then broadcast. A reply ticker
 * follows only for a group whose mute state is "0". Only the loaded callback acts; updates are
 * ignored.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.bean.NotifyChatMsgActionBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.model.GroupDetail;

final class MessageUserCallback implements GroupInfoListener {

	final NotifyChatMsgActionBean c_message_action_bean;

	final GroupDetail c_remote_chat_session_g;

	final Context context;

	final int c_message_id;

	final int c_message_type;

	MessageUserCallback(ChatNotifier instance, NotifyChatMsgActionBean c_message_action_bean,
			GroupDetail c_remote_chat_session_g, Context context, int c_message_id, int c_message_type) {
		this.c_message_action_bean = c_message_action_bean;
		this.c_remote_chat_session_g = c_remote_chat_session_g;
		this.context = context;
		this.c_message_id = c_message_id;
		this.c_message_type = c_message_type;
	}

	@Override
	public final void onGroupInfoLoaded(UserInfo userInfo) {
		if (!TextUtils.isEmpty(this.c_message_action_bean.getType())) {
			Integer.parseInt(this.c_message_action_bean.getType());
		}

		this.c_remote_chat_session_g.getGroupId();
		String group_name = this.c_remote_chat_session_g.getGroupName();

		String nickname = userInfo.getNickname();
		String avatarUrl = userInfo.getAvatarUrl();

		// The avatar and nickname come from the loaded user, not the group, while the name comes
		// from the GroupDetail captured at construction.
		ChatNotifier.fillMessageFields(c_message_action_bean, avatarUrl, nickname, group_name);
		ChatNotifier.broadcastNewMessage(this.context, this.c_message_id, this.c_message_type, c_message_action_bean);

		// Any mute state other than the exact string "0" suppresses the ticker but not the
		// broadcast above.
		if (this.c_remote_chat_session_g.getMuteState().equals("0")) {
			ChatNotifier.notifyReplyTicker(this.context, String.valueOf(this.c_message_id), c_message_action_bean, nickname, avatarUrl);
		}
	}

	@Override
	public final void onGroupInfoUpdated(UserInfo userInfo) {
	}

}
