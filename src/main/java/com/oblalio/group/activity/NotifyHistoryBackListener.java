/*
 * Sends the history screen's back icon tap to the activity's onBackPressed, giving the icon the
 * same handling as the back key.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 历史消息界面的返回图标点击监听器
 */
final class NotifyHistoryBackListener implements View.OnClickListener {
	final c_group_notify_center_history notifyHistory;
	
	NotifyHistoryBackListener(c_group_notify_center_history c_group_notify_center_history){
		this.notifyHistory = c_group_notify_center_history;
	}
	
	@Override
	public final void onClick(View v) {
		this.notifyHistory.onBackPressed();
    }
}
