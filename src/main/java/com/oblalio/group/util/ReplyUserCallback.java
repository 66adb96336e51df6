/*
 * Builds a notification for an incoming group chat message after the sender's user info is loaded.
 * Tapping it opens the group chat window activity. Updated user info is ignored.
 */
package com.oblalio.group.util;

import android.content.Context;

import com.oblalio.group.activity.chat.c_fragment_activity_chat_window_group;
import com.oblalio.group.bean.NotifyChatMsgBean;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.group.model.GroupDetail;

final class ReplyUserCallback implements GroupInfoListener {

	final NotifyChatMsgBean n_message_bean;

	final String n_group_name;

	final Context context;

	final GroupDetail n_group_bean;

	ReplyUserCallback(ChatNotifier instance, NotifyChatMsgBean n_message_bean, String n_group_name, Context context,
			GroupDetail n_group_bean) {
		this.n_message_bean = n_message_bean;

		this.n_group_name = n_group_name;
		this.context = context;
		this.n_group_bean = n_group_bean;
	}

	@Override
	public final void onGroupInfoLoaded(UserInfo userI) {
		// A null user skips the whole notification, including fillMessageFields.
		if (userI != null) {
			String contentString = "";
			// Type 2002 replaces the content with the text getEmojiText returns for the message's
			// emotion id; every other type uses the raw content.
			if (this.n_message_bean.getType().equals(String.valueOf(2002))) {
				String messageEmotionId = this.n_message_bean.getMessageEmotionId();
				contentString = ChatNotifier.getEmojiText(messageEmotionId);
			} else {
				contentString = this.n_message_bean.getContent();
			}

			final String remoteUserName = userI.getNickname();
			String avatarUrl = userI.getAvatarUrl();

			ChatNotifier.fillMessageFields(this.n_message_bean, avatarUrl, remoteUserName, this.n_group_name);

			// The title names sender, group and content, so sender A in group G sending hi reads
			// A在G发来：hi, while the summary drops the group and reads A：hi.
			String handle_message_title = remoteUserName + "在" + this.n_group_name + "发来：" + contentString;
			String handle_message_summary = remoteUserName + "：" + contentString;

			ChatNotifier.showNotification(this.context, n_group_bean.getGroupId(), avatarUrl, handle_message_title,
					this.n_group_name, handle_message_summary, c_fragment_activity_chat_window_group.class);
		}
	}

	@Override
	public final void onGroupInfoUpdated(UserInfo userI) {
	}

}
