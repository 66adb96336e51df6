/*
 * Untitled dialog whose content view is the given layout; init must run before show.
 */
package com.oblalio.group.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * 以指定布局显示的无标题对话框
 */
public class LayoutDialog extends Dialog {
	private final int layoutId;

	public LayoutDialog(Activity activity, int layoutId) {
		super(activity);
		this.layoutId = layoutId;
	}

	public void init() {
		// Must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
	}
}
