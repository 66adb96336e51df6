/*
 * Flips the post notification setting, keeps the group notification setting, and passes both to
 * updateNotifySettings.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * “群帖子消息提醒”右边开关切换监听器
 */
final class NotifySettingsSecondToggleListener implements View.OnClickListener {
	final c_group_notify_settings notifySettings;
	
	NotifySettingsSecondToggleListener(c_group_notify_settings c_group_notify_settings){
		this.notifySettings = c_group_notify_settings;
	}
	
	@Override
	public final void onClick(View v) {
		String ft = "0", st = "1";
		// A value other than "0" or "1" leaves st at its default "1", which turns post
		// notifications on.
		switch(this.notifySettings.groupInfo.getPostNotify()){
		case "0":
			st = "1";
			break;
		case "1":
			st = "0";
			break;
		}
		ft = this.notifySettings.groupInfo.getGroupNotify();
		notifySettings.updateNotifySettings(ft, st);
		return;
	}
}
