/*
 * Applies a flag update broadcast to one loaded message. The first message set whose draft server
 * serial number matches the message_svr_sn extra gets the tlite_type value as its essential flag.
 * The change is then written back to the message store as escaped JSON.
 */
package com.oblalio.group.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.bean.MessageSet;
import com.oblalio.group.util.MessageStore;

final class MessageStatusReceiver
	extends BroadcastReceiver
{
	final GroupChatFragment fragment;

	MessageStatusReceiver(final GroupChatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// Broadcasts that arrive after the screen is gone are dropped.
		if(fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;
		if(intent != null)
		{
			final String message_svr_sn = intent.getStringExtra("message_svr_sn");
			final String tlite_type = intent.getStringExtra("tlite_type");
			
			for(int i = 0; i < fragment.items.size(); i++)
			{
				MessageSet messageSet = (MessageSet) fragment.items.get(i);
				if(messageSet.getDraft().getServerSn().equals(message_svr_sn))
				{
					if(!TextUtils.isEmpty(tlite_type))
					{
						// tlite_type must be a decimal integer string; Integer.parseInt throws
						// NumberFormatException otherwise.
						final int type = Integer.parseInt(tlite_type);
						messageSet.getDraft().setEssentialFlag(type);
						// The stored value is passed already wrapped in single quotes.
						MessageStore.updateMessageField(fragment.getActivity(), messageSet.getDraft().getLocalId() + "", "message", "'" + MessageBean.toEscapedJson(messageSet.getDraft(), false) + "'");						
					}
					break;
				}
			}
			
			// The list is redrawn even when no message matched.
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
