/*
 * Passes each pinch step from ScaleGestureDetector to the owning detector's GestureListener as a
 * scale factor and focus point.
 */
package com.oblalio.group.photoview;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final ScalingDetector owner;
	
	ScaleListener(ScalingDetector owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true marks the step handled, so the next factor is relative to this step
		// rather than accumulated.
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on tracking the pinch.
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		
	}
	
}
