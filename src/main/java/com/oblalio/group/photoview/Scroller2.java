package com.oblalio.group.photoview;

/**
 * Common face of android.widget.Scroller and OverScroller for the fling of a zoomed picture.
 */
abstract class Scroller2 {
	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

	public abstract void stop();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
