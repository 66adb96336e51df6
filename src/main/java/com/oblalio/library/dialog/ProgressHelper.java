/*
 * Keeps one shared static ProgressDialog. show always dismisses the current one before creating a
 * new one, so two never stack.
 */
package com.oblalio.library.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框
 */
public final class ProgressHelper {
	private static ProgressHelper instance;
	private static ProgressDialog dialog;

	public static synchronized ProgressHelper getInstance() {
		if (instance == null) {
			instance = new ProgressHelper();
		}
		return instance;
	}

	/**
	 * @param cancelable 是否可按返回键取消
	 */
	public static void show(Context context, boolean cancelable) {
		// A dialog that is no longer showing is skipped.
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void dismissProgress() {
		dismiss();
	}

	/**
	 * 丢弃当前对话框, 下次 show 重新创建
	 */
	public static void reset() {
		// Only drops the reference; a dialog still showing is not dismissed by this call.
		dialog = null;
	}
}
