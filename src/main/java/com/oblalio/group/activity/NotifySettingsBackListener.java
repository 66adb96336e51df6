/*
 * Routes the back icon tap on the notification settings screen to the activity's onBackPressed, as
 * the back key would.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 群设置的消息通知界面点击返回图标的监听器
 */
final class NotifySettingsBackListener implements View.OnClickListener {
	final c_group_notify_settings notifySettings;
	
	NotifySettingsBackListener(c_group_notify_settings c_group_notify_settings){
		this.notifySettings = c_group_notify_settings;
	}
	
	@Override
	public final void onClick(View v) {
		this.notifySettings.onBackPressed();
		return;
	}
}
