/*
 * Background job that deletes the stored notifications for the history screen's user through the
 * group DAO. It reaches the screen through the confirm and clear listeners.
 */
package com.oblalio.group.activity;

import com.oblalio.group.group.GroupServices;

/**
 * 清空本地保存的历史通知
 */
final class NotifyHistoryClearRunnable implements Runnable {
	final NotifyHistoryClearConfirmListener confirmListener;
	
	NotifyHistoryClearRunnable(NotifyHistoryClearConfirmListener notifyHistoryClearConfirmListener) {
		this.confirmListener = notifyHistoryClearConfirmListener;
	}
	
	@Override
	public final void run() {
		GroupServices.getGroupDao().clearNotifies(this.confirmListener.clearListener.notifyHistory.activity, 
				this.confirmListener.clearListener.notifyHistory.userId, null, "1");
		return;
	}
}
