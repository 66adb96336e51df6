/*
 * Broadcast receiver for the elite-ties screen: when the broadcast names this screen's group, it
 * reloads the elite-ties list, marks read each message whose server serial number equals an
 * entry's summary, and refreshes the list.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.bean.MemberInfo;
import com.oblalio.group.bean.MessageBean;

final class GroupUpdateReceiver extends BroadcastReceiver
{
	GroupUpdateReceiver(c_group_elite_ties c_group_elite_ties) {
		this.owner = c_group_elite_ties;
	}

	private final c_group_elite_ties owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner != null && !owner.isFinishing() && intent != null) {
			String groupId = intent.getStringExtra("groupId");
			if (groupId.equals(owner.groupId)) {
				owner.eliteTies.clear();
				owner.loadEliteTies();
				if (owner.eliteTies != null && owner.eliteTies.size() > 0) {
					// Each message is checked against every elite entry, so the work grows with
					// both list sizes.
					for (int i = 0; i < owner.messages.size(); i++) {
						for (int j = 0; j < owner.eliteTies.size(); j++) {
							if (((MessageBean) owner.messages.get(i))
									.getServerSn().equals(
											((MemberInfo) owner.eliteTies.get(j))
													.getSummary()))
								((MessageBean) owner.messages.get(i)).markRead();
						}
					}
					owner.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
