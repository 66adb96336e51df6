/*
 * Adds pinch scaling on top of multi-pointer dragging. Each event goes first to a
 * ScaleGestureDetector and then to the inherited drag logic, so one event can cause both a scale
 * and a drag callback. isInProgress reports whether a pinch is underway.
 */
package com.oblalio.group.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScalingDetector extends MultiPointerDetector {

	private final ScaleGestureDetector scaleDetector;
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;

	public ScalingDetector(Context context) {
		super(context);
		scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event before the drag logic, and its return value is
		// ignored.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public final boolean isInProgress() {
		return scaleDetector.isInProgress();
	}
}
