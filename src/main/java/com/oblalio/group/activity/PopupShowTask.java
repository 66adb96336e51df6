/*
 * Meant to run off the UI thread; when run, it posts an action that shows c_expression_card's
 * loadingPopup centred over the window's decor view.
 */
package com.oblalio.group.activity;

import android.view.Gravity;

/**
 * 在后台线程里启动，回到界面线程把加载中的弹窗显示在屏幕中间
 */
final class PopupShowTask implements Runnable {

	final c_expression_card activity;

	PopupShowTask(c_expression_card activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the posted action runs, not when it is posted, because by then the
				// popup may be gone or the activity finishing.
				if (activity.loadingPopup != null && !activity.isFinishing()) {
					activity.loadingPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			}
		});
	}
}
