/*
 * Rebuilds the displayed send-time string of every loaded message set from its stored millisecond
 * timestamp, then redraws the list. The intent's contents are not read.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.activity.chat.cache.ChatMessageHelper;
import com.oblalio.group.bean.MessageSet;

import java.util.ArrayList;

final class ChatRefreshReceiver
	extends BroadcastReceiver
{
	final GroupChatFragment fragment;

	ChatRefreshReceiver(final GroupChatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		for(final MessageSet msgSet : (ArrayList<MessageSet>) fragment.items)
		{
			// The draft part is formatted unconditionally, while the sent and received parts are
			// optional and skipped when null.
			msgSet.getDraft().setSendTime(ChatMessageHelper.formatTime(msgSet.getDraft().getSendTimeMillis()));
			if(msgSet.getSent() != null)
				msgSet.getSent().setSendTime(ChatMessageHelper.formatTime(msgSet.getSent().getSendTimeMillis()));
			if(msgSet.getReceived() != null)
				msgSet.getReceived().setSendTime(ChatMessageHelper.formatTime(msgSet.getReceived().getSendTimeMillis()));
		}

		fragment.adapter.notifyDataSetChanged();
	}
}
