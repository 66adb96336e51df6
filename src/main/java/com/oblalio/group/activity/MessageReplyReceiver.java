/*
 * Broadcast receiver that sets a message's reply count on the elite-ties screen from the
 * broadcast's serial number and count, then refreshes the list.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MessageBean;

final class MessageReplyReceiver extends BroadcastReceiver
{
	MessageReplyReceiver(c_group_elite_ties c_group_elite_ties) {
		this.owner = c_group_elite_ties;
	}

	private final c_group_elite_ties owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner != null && !owner.isFinishing() && intent != null) {
			String messageServerSn = intent.getStringExtra("message_svr_sn");
			// A broadcast without the count extra sets the count to 0; only the first message with
			// the matching serial number is updated.
			int replyCount = intent.getIntExtra("m_reply_number", 0);
			for (int i = 0; i < owner.messages.size(); i++) {
				if (((MessageBean) owner.messages.get(i)).getServerSn().equals(
						messageServerSn)) {
					((MessageBean) owner.messages.get(i)).setReplyCount(replyCount);
					break;
				}
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
}
