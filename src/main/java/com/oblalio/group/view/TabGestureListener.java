/*
 * Gesture callbacks for a c_view_tab_main: mostly horizontal scrolls are reported as handled, and
 * confirmed single taps are consumed only while the owner's state is 0.
 */
package com.oblalio.group.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * <p>监听器</p>
 * 
 */
final class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

    final c_view_tab_main owner;
    TabGestureListener(c_view_tab_main owner_){
        this.owner = owner_;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        float x =Math.abs(distanceX);
        float y =Math.abs(distanceY);
        // Both distances must exceed 0.01 and vertical divided by horizontal must be under 0.57:
        // 10 across and 5 down gives 0.5 and returns true, while 6 down gives 0.6 and returns
        // false.
        if(y>0.01F && x>0.01F && y/x<0.57F){
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        if(owner.state==0){
            if(null != owner.tabListener){
                TabListener listener = owner.tabListener;
                c_view_tab_main tabView = owner;
            }
            return true;
        }
        return false;
    }

}
