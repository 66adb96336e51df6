/*
 * Callbacks through which the touch detectors report drags, flings and scale steps.
 */
package com.oblalio.group.photoview;

public interface GestureListener {
	
	void onDrag(float dx, float dy);
	
	void onFling(float startX, float startY, float velocityX, float velocityY);
	
	void onScale(float scaleFactor, float focusX, float focusY);
	
}
