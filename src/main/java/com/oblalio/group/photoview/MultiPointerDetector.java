/*
 * Extends drag handling to multi-touch by following one active pointer id. Before delegating to
 * DragDetector it refreshes activePointerIndex, so the inherited coordinate reads use that
 * pointer. When the active pointer lifts, another pointer takes over and lastX/lastY are reset to
 * it, so the next drag offset starts from the new finger instead of jumping.
 */
package com.oblalio.group.photoview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 多点触控处理
 */
class MultiPointerDetector extends DragDetector {

	/**
	 * -1 means no pointer is active, as after UP or CANCEL.
	 */
	private int activePointerId = -1;
	private int activePointerIndex = 0;

	public MultiPointerDetector(Context context) {
		super(context);
	}

	@Override
	final float getEventX(MotionEvent event) {
		// If the stored index is not valid for this event, the first pointer's coordinate is used
		// instead.
		try {
			return event.getX(activePointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	@Override
	final float getEventY(MotionEvent event) {
		try {
			return event.getY(activePointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Extracts from the action bits the index of the pointer that went up.
			final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				// The replacement is pointer 0, unless pointer 0 is the one lifting, in which case
				// pointer 1 is used.
				activePointerId = event.getPointerId(newPointerIndex);
				lastX = event.getX(newPointerIndex);
				lastY = event.getY(newPointerIndex);
			}
			break;
		}

		// With no active pointer, the index of pointer id 0 is looked up.
		activePointerIndex =  event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return super.onTouchEvent(event);
	}

}
