/*
 * Adapts android.widget.OverScroller to the Scroller2 interface used for fling animation,
 * forwarding each call to the wrapped instance.
 */
package com.oblalio.group.photoview;

import android.content.Context;
import android.widget.OverScroller;

final class OverScrollerScroller extends Scroller2 {
	
	private OverScroller scroller;
	
	public OverScrollerScroller(Context context) {
		scroller = new OverScroller(context);
	}
	
	@Override
	public final boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
	
	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		// Both overscroll distances are zero, so a fling stops at the given bounds without
		// overshooting.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
	}
	
	@Override
	public final void stop() {
		// Ends the animation at once; getCurrX/getCurrY keep the position reached so far.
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
