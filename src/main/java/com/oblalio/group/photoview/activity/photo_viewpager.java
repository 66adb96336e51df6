/*
 * A ViewPager that hands a touch to the base class's intercept logic only when its raw screen
 * position lies inside the pager's own on-screen rectangle, and that returns false instead of
 * throwing when the base intercept raises either of two index or argument exceptions.
 */
package com.oblalio.group.photoview.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class photo_viewpager extends ViewPager {
    
    public photo_viewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public photo_viewpager(Context context) {
        super(context);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            boolean b = false;
            int[] location = new int[2];
            // Raw coordinates are relative to the screen, so the bounds are too; a pager at
            // (0,120) sized 720x1000 accepts raw x 0..720 and raw y 120..1120, edges included.
            this.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + getWidth();
            int bottom = top + getHeight();
            // 只拦截落在自身范围内的触摸事件
            b = ev.getRawX() >= left && ev.getRawX() <= right && ev.getRawY() >= top
                    && ev.getRawY() <= bottom;
            
            return b ? super.onInterceptTouchEvent(ev) : false;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
}
