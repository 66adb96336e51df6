/*
 * Asks for confirmation before clearing history. It wires the confirm and cancel dialog actions
 * with a back reference to this listener, through which they reach the history screen.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;

/**
 * 清空历史消息的点击监听器
 */
final class NotifyHistoryClearListener implements View.OnClickListener {
	final c_group_notify_center_history notifyHistory;
	
	NotifyHistoryClearListener(c_group_notify_center_history c_group_notify_center_history){
		this.notifyHistory = c_group_notify_center_history;
	}
	
	@Override
	public final void onClick(View v) {
		// With nothing shown, no dialog appears.
		if (this.notifyHistory.notifications.size() == 0)return;
		GroupDialogs.showConfirmDialog(this.notifyHistory.activity, "通知被清空后将不可找回，是否确认清空？", 
				true, "确定", new NotifyHistoryClearConfirmListener(this), 
				"取消", new NotifyHistoryCancelListener(this));
	}
}
