/*
 * Handles server-push broadcasts for the group chat screen. A type 1538 payload updates the
 * fragment's more state. A type 1536 payload whose stored message belongs to this chat goes to
 * GroupChatFragment.handleServerMessage, and then the list is redrawn. Payloads of other types,
 * and messages missing from the store, are ignored.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.SelectableMessage;
import com.oblalio.group.bean.c_broadcast_message_svr_data;
import com.oblalio.group.util.MessageStore;

final class ChatMessageReceiver
	extends BroadcastReceiver
{
	final GroupChatFragment fragment;

	ChatMessageReceiver(final GroupChatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		if(intent != null)
		{
			final c_broadcast_message_svr_data svrData = (c_broadcast_message_svr_data) intent.getParcelableExtra("content");
			if(svrData != null && svrData.getType() == 1538)
			{
				// Content "1" maps to state 1; anything else, including null, maps to 0.
				fragment.setMoreState("1".equals(svrData.getContent()) ? 1 : 0);
				return;
			}
			if(svrData == null)
			{
				return;
			}
			// The broadcast carries only an id, so the full message is loaded from the store; a
			// null result ends handling.
			final SelectableMessage msgBean = MessageStore.getMessageById(fragment.getActivity(), svrData.getMessageId());
			if(msgBean != null)
			{
				// Session "1" messages are accepted only when their receiver id equals this
				// fragment's groupId, while session "-2" messages skip that check.
				if(msgBean.getSessionUuid().equals(String.valueOf(1)))
				{
					if(msgBean != null && msgBean.getReceiveUserId().equals(fragment.groupId) && svrData != null)
					{
						switch(svrData.getType())
						{
							case 1536:

								GroupChatFragment.handleServerMessage(fragment, msgBean);
								fragment.adapter.notifyDataSetChanged();
								break;
						}
					}
				}
				else if(msgBean.getSessionUuid().equals(String.valueOf(-2)) && svrData != null)
				{
					switch(svrData.getType())
					{
						case 1536:

							GroupChatFragment.handleServerMessage(fragment, msgBean);
							fragment.adapter.notifyDataSetChanged();
							break;
					}
				}
			}
		}
	}
}
