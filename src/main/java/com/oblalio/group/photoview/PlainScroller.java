/*
 * Provides the same Scroller2 interface backed by android.widget.Scroller, which takes no
 * overscroll arguments. Flings end within the min/max bounds passed in, and each call is forwarded
 * to the wrapped scroller.
 */
package com.oblalio.group.photoview;

import android.content.Context;
import android.widget.Scroller;

final class PlainScroller extends Scroller2 {
	
	private Scroller scroller;
	
	public PlainScroller(Context context) {
		scroller = new Scroller(context);
	}
	
	@Override
	public final boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
	
	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}
	
	@Override
	public final void stop() {
		// Ends the animation at once, leaving the current position where it is.
		scroller.forceFinished(true);
	}
	
	@Override
	public final int getCurrX() {
		return scroller.getCurrX();
	}
	
	@Override
	public final int getCurrY() {
		return scroller.getCurrY();
	}
	
}
