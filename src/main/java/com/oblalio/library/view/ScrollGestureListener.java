/*
 * Gesture listener that reports a scroll step as handled only when it is clearly horizontal.
 */
package com.oblalio.library.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
  final c_view_left_right_scroll owner;

  ScrollGestureListener(c_view_left_right_scroll view)
  {
    this.owner = view;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    float absX = Math.abs(distanceX);
    float absY = Math.abs(distanceY);
    boolean flag;
    // Both axes must move more than 0.01, and dy/dx must stay under 0.57, about 30 degrees; for
    // example, dx 10 and dy 5 give 0.5, which returns true.
    if ((absY <= 0.01F) || (absX <= 0.01F) || (absY / absX >= 0.57F))
      flag = false;
    else
      flag = true;

    return flag;
  }
}
