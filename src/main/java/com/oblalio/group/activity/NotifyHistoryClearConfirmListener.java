/*
 * Confirm action for clearing history. It dismisses the dialog and deletes the stored
 * notifications on a background thread. At once, it empties both in-memory lists and shows the
 * empty hint.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.DialogAction;

/**
 * 确认清空动作
 */
final class NotifyHistoryClearConfirmListener implements DialogAction {
	final NotifyHistoryClearListener clearListener;
	NotifyHistoryClearConfirmListener(NotifyHistoryClearListener notifyHistoryClearListener) {
		this.clearListener = notifyHistoryClearListener;
	}

	@Override
	public final void run(Dialog dialog) {
		dialog.dismiss();
		// The UI is cleared without waiting for the thread, so the screen empties at once while
		// deletion may still be running.
		new Thread(new NotifyHistoryClearRunnable(this)).start();
		this.clearListener.notifyHistory.listView.setVisibility(View.GONE);
		this.clearListener.notifyHistory.emptyHint.setVisibility(View.VISIBLE);
		this.clearListener.notifyHistory.notifications.clear();
		this.clearListener.notifyHistory.unusedList.clear();
		this.clearListener.notifyHistory.notifyAdapter.notifyDataSetChanged();
		
	}
}
