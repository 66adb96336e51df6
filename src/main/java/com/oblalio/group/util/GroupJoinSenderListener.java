/*
 * Waits for a sender's user info to load, then raises a group-join notification through
 * ChatNotifier. It passes on the sender's nickname together with the context, message id, message
 * type and group bean captured at construction.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.bean.NotifyGroupBean;
import com.oblalio.group.bean.UserInfo;

final class GroupJoinSenderListener implements GroupInfoListener {

	private final  ChatNotifier instance;

	private final  NotifyGroupBean n_group_bean;

	private final  int c_message_id;

	private final  int c_message_type;

	private final  Context context;

	GroupJoinSenderListener(ChatNotifier instance, Context context, int c_message_id, int c_message_type, NotifyGroupBean n_group_bean) {
		this.instance  = instance;
		this.context  = context;
		this.c_message_id  = c_message_id;
		this.c_message_type  = c_message_type;
		this.n_group_bean  = n_group_bean;
	}

	@Override
	public final void onGroupInfoLoaded(UserInfo userInfo) {
		// A null userInfo raises no notification, and the listener does nothing further.
		if (userInfo != null) {

			final String send_nickname = userInfo.getNickname();

			this.instance.notifyGroupJoin(this.context, this.c_message_id, this.c_message_type, this.n_group_bean, send_nickname);

		}
	}

	/**
	 * Updates are ignored, so only onGroupInfoLoaded can raise the notification.
	 */
	@Override
	public final void onGroupInfoUpdated(UserInfo userInfo) {
	}

}
