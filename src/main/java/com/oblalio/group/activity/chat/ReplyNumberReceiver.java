/*
 * Updates the reply count of one loaded message from a broadcast. The first message set whose
 * draft local id equals message_db_n_id receives m_reply_number. The list is then redrawn whether
 * or not a match was found.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MessageSet;

final class ReplyNumberReceiver
	extends BroadcastReceiver
{
	final GroupChatFragment fragment;

	ReplyNumberReceiver(final GroupChatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		if(fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;
		if(intent != null)
		{
			// Missing extras default to 0, so an intent without an id matches a draft whose local
			// id is 0, if there is one.
			final int localId = intent.getIntExtra("message_db_n_id", 0);
			final int reply_count = intent.getIntExtra("m_reply_number", 0);
			int i = 0;
			while(i < fragment.items.size())
			{
				if(((MessageSet) fragment.items.get(i)).getDraft().getLocalId() == localId)
				{
					((MessageSet) fragment.items.get(i)).getDraft().setReplyCount(reply_count);
					break;
				}
				i++;
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
