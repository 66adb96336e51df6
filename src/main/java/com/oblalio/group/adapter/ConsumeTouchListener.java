/*
 * Consumes every touch on its view by returning true, so no further handling runs.
 */
package com.oblalio.group.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 这里不分发触摸事件
		return true;
	}
}
