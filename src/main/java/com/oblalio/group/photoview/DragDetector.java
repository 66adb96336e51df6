/*
 * Turns raw single-pointer touch events into drag and fling callbacks on the listener inherited
 * from TouchDetector. ACTION_DOWN records the start point and opens a VelocityTracker. Each
 * ACTION_MOVE reports the offset from the last reported point, but only once the finger has moved
 * at least the touch slop. ACTION_UP computes the velocity and reports a fling if either axis
 * reaches the system minimum. Subclasses override getEventX/getEventY to choose which pointer is
 * read, and the tracker is recycled on UP and CANCEL.
 */
package com.oblalio.group.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class DragDetector extends TouchDetector {

	/**
	 * 记录上次触屏的坐标
	 */
	float lastX, lastY;

	final float touchSlop; // 移动超过此距离才开始拖动
	final float minFlingVelocity; // 快速滑动超过一定值，就做一个fling事件

	private boolean dragging;
	private VelocityTracker velocityTracker;

	public DragDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}
	
	/**
	 * Hook for subclasses; here the first pointer's coordinates are read.
	 */
	float getEventX(MotionEvent event) {
		return event.getX();
	}
	
	float getEventY(MotionEvent event) {
		return event.getY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent v) {
		switch (v.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(v);

			lastX = getEventX(v);
			lastY = getEventY(v);

			// Reset so every new gesture must pass the slop again; once set, dragging stays true
			// until the next DOWN.
			dragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float x = getEventX(v);
			final float y = getEventY(v);
			final float dx = x - lastX;
			final float dy = y - lastY;

			if (!dragging) {
				// 检查移动的距离
				dragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
			}

			// The first MOVE that starts a drag reports the whole distance since DOWN, including
			// the slop.
			if (dragging) {
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;

				// The tracker is null after a CANCEL until the next DOWN obtains a new one.
				if (velocityTracker != null) {
					velocityTracker.addMovement(v);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			// Recycle Velocity Tracker
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (velocityTracker != null) {
					lastX = getEventX(v);
					lastY = getEventY(v);

					// Compute velocity in pixels per second
					velocityTracker.addMovement(v);
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

					// If the velocity is greater than minVelocity, perform a
					// fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						// Velocities are passed negated, so a rightward 1200 px/s fling arrives as
						// velocityX -1200.
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Every event is reported as consumed.
		return true;
	}

	@Override
	public boolean isInProgress() {
		// Plain dragging never reports a gesture in progress.
		return false;
	}
}
