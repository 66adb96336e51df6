/*
 * Broadcast receiver that removes a deleted message from the elite-ties screen's list by server
 * serial number, then refreshes the adapter.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MessageBean;

final class MessageDeleteReceiver extends BroadcastReceiver
{
	MessageDeleteReceiver(c_group_elite_ties c_group_elite_ties) {
		this.owner = c_group_elite_ties;
	}

	private final c_group_elite_ties owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner != null && !owner.isFinishing() && intent != null) {
			String deleteServerSn = intent.getStringExtra("message_svr_sn");
			for (int i = 0; i < owner.messages.size(); i++) {
				if (((MessageBean) owner.messages.get(i)).getServerSn().equals(
						deleteServerSn)) {
					owner.messages.remove(i);
					// Stops at the first match, so only one message with that serial number is
					// removed; the adapter is refreshed even when nothing matched.
					break;
				}
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
}
