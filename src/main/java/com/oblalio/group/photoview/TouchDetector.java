/*
 * Base for the touch detectors; the listener field must be set before any events are passed in.
 */
package com.oblalio.group.photoview;

import android.view.MotionEvent;

public abstract class TouchDetector {
	
	GestureListener listener;

	public abstract boolean onTouchEvent(MotionEvent event);
	
	public abstract boolean isInProgress();
}
