/*
 * Routes the back icon tap on the notification center to the activity's onBackPressed, the same
 * handler the back key reaches.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 我的消息界面的返回图标点击监听器
 */
final class NotifyCenterBackListener implements View.OnClickListener {
	final c_group_notify_center notifyCenter;
	
	NotifyCenterBackListener(c_group_notify_center c_group_notify_center){
		this.notifyCenter = c_group_notify_center;
	}
	
	@Override
	public final void onClick(View v) {
		notifyCenter.onBackPressed();
	}
}
