/*
 * Cancel action for the clear-history confirmation dialog; it only dismisses the dialog, so no
 * stored or shown notification is touched.
 */
package com.oblalio.group.activity;

import android.app.Dialog;

import com.oblalio.group.group.DialogAction;

/**
 * 取消清空历史通知动作
 */
final class NotifyHistoryCancelListener implements DialogAction {
	final NotifyHistoryClearListener clearListener;
	NotifyHistoryCancelListener(NotifyHistoryClearListener notifyHistoryClearListener) {
		clearListener = notifyHistoryClearListener;
	}
	
	@Override
	public final void run(Dialog dialog) {
		dialog.dismiss();
	}
}
