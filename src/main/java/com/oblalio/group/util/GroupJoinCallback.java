/*
 * Receives the result of a group-detail lookup for a join or invite notice, using the bean, sender
 * nickname, context and message id and type captured at construction. On success it fills and
 * broadcasts the bean, then posts a notification that opens MessageManager. On failure it shows a
 * toast.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.activity.MessageManager;
import com.oblalio.group.bean.NotifyGroupBean;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class GroupJoinCallback implements ResultCallback {

	final NotifyGroupBean c_group_bean;

	final String c_send_nickname;

	final Context c_context;

	final int c_message_id;

	final int c_message_type;

	GroupJoinCallback(ChatNotifier instance, NotifyGroupBean c_group_bean, String c_send_nickname, Context c_context, int c_message_id,
			int c_message_type) {
		this.c_group_bean = c_group_bean;

		this.c_send_nickname = c_send_nickname;
		this.c_context = c_context;
		this.c_message_id = c_message_id;
		this.c_message_type = c_message_type;
	}

	@Override
	public final void onSuccess(Object... objs) {
		// The first result object must be a GroupDetail; a null first element ends the call with
		// nothing broadcast or shown.
		if (objs != null && objs[0] != null) {
			GroupDetail c_chat_group_info = (GroupDetail) objs[0];
			// 已获取群信息

			ChatNotifier.fillMessageFields(this.c_group_bean, c_chat_group_info.getAvatarUrl(), this.c_send_nickname,
					c_chat_group_info.getGroupName());
			
			// Runs after fillMessageFields, so the broadcast carries the bean as that call leaves
			// it.
			ChatNotifier.broadcastNewMessage(this.c_context, this.c_message_id, this.c_message_type, this.c_group_bean);
			
			String handle_message_text = ChatNotifier.buildJoinMessage(this.c_send_nickname, c_chat_group_info.getGroupName(),
					c_chat_group_info.getGroupType());
			String n_group_name = ChatNotifier.buildPublicGroupText(c_chat_group_info.getGroupName(), c_chat_group_info.getGroupType());
			String activity_message_text2;
			// 私密群
			if (c_chat_group_info.getGroupType().equals("0")) {
				// Group type "0" gets invite wording and any other type gets joined-public-group
				// wording; either text becomes the notification summary.
				activity_message_text2 = this.c_send_nickname + "邀请您加入";
			} else {
				activity_message_text2 = this.c_send_nickname + "加入了公开群";
			}

			ChatNotifier.showNotification(this.c_context, this.c_group_bean.getGroupId(), this.c_group_bean.getAvatarUrl(),
					handle_message_text, n_group_name, activity_message_text2, MessageManager.class);

		}
	}

	@Override
	public final void onFailure(Object... objs) {
		
		// The first argument is cast to Boolean: true shows the group-not-found toast, and false
		// shows the generic lookup-failure toast.
		boolean not_exist = (Boolean) objs[0];
		UiHelper.showToast(c_context, not_exist ? "该群组不存在" : "获取群组信息失败");

	}

}
