/*
 * Marks every notification shown in the notification center as read. Each one's read status is set
 * to "1" in memory and the list is refreshed. The ids are persisted through the DAO. It then
 * broadcasts the remaining unread count with a clear signal and shows a result dialog.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.group.GroupDialogs;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.group.model.GroupProfile;

/**
 * 标记全部已读按钮点击监听器
 */
final class NotifyCenterReadAllListener implements View.OnClickListener {
	final c_group_notify_center notifyCenter;
	
	NotifyCenterReadAllListener(c_group_notify_center c_group_notify_center){
		this.notifyCenter = c_group_notify_center;
	}
	
	@Override
	public final void onClick(View v) {
		// A null or empty list does nothing, so no empty id array reaches the DAO.
		if (this.notifyCenter.notifications == null || this.notifyCenter.notifications.size() == 0)
			return;
		GroupProfile profile;
		final String[] ids = new String[this.notifyCenter.notifications.size()];
		for (int i = 0; i < this.notifyCenter.notifications.size(); ++i) {
			profile = this.notifyCenter.notifications.get(i);
			ids[i] = profile.getId();
			profile.setReadStatus("1");
			this.notifyCenter.notifications.set(i, profile);
		}
		notifyCenter.notifyAdapter.notifyDataSetChanged();
		GroupServices.getGroupDao().markRead(notifyCenter.activity, notifyCenter.userId, "1", ids);
		
		// The unread count is re-queried after marking, so it reflects the stored state rather
		// than the in-memory list.
		c_group_broadcast.sendAction(notifyCenter.activity,
				new Intent().putExtra("notify_unread_num", 
				GroupServices.getGroupDao().queryNotifies(notifyCenter.activity, 
						notifyCenter.userId, null, null, "0", "0", null, null).size())
						.putExtra("notify_update", "notify_update_clear"),
				"com.oblalio.group.weme_receiver_action_notify_new");
		
		GroupDialogs.showResultDialog2(notifyCenter.activity, "标记已读");
	}
}
