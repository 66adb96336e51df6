/*
 * Keeps the activity passed in at construction and, on any click, calls its onBackPressed, so
 * whatever that override does also runs here.
 */
package com.oblalio.group.activity;

import android.view.View;

/**
 * 表情页左上角返回：同返回键
 */
final class ExpressionBackListener implements View.OnClickListener {

	final c_expression_card activity;

	ExpressionBackListener(c_expression_card activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
