/*
 * Flips the group notification setting, keeps the post notification setting, and passes both to
 * updateNotifySettings.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * “群组消息提醒”右边开关切换监听器
 */
final class NotifySettingsFirstToggleListener implements View.OnClickListener {
	final c_group_notify_settings notifySettings;
	
	NotifySettingsFirstToggleListener(c_group_notify_settings c_group_notify_settings){
		this.notifySettings = c_group_notify_settings;
	}
	
	@Override
	public final void onClick(View v) {
		String ft = "1", st = "0";
		// A value other than "0" or "1" leaves ft at its default "1", which turns group
		// notifications on.
		switch(this.notifySettings.groupInfo.getGroupNotify()){
		case "0":
			ft = "1";
			break;
		case "1":
			ft = "0";
			break;
		}
		st = this.notifySettings.groupInfo.getPostNotify();
		notifySettings.updateNotifySettings(ft, st);
		return;
	}
}
