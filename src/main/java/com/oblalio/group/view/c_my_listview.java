/*
 * ListView that takes a touch away from its rows only when the latest move is judged vertical,
 * leaving horizontal and small moves to the rows. It always intercepts while more than one pointer
 * is down.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class c_my_listview
  extends ListView
{
  // 0: undecided, 1: horizontal move, 2: vertical move
  private int touchState = 0;
  public boolean scrolling = false;
  private float lastX;
  private float lastY;
  private int touchSlop = 10;

  public c_my_listview(Context context)
  {
    super(context);
  }

  public c_my_listview(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = true;
    // Checked before the enabled test, so multi-touch is intercepted even when the list is
    // disabled.
    if (event.getPointerCount() > 1)
    {
      Log.d("", "两个手指");
        return intercept;
    }
    int action = MotionEventCompat.getActionMasked(event);
    float x = event.getX();
    float y = event.getY();
    if (!isEnabled())
    {
      return super.onInterceptTouchEvent(event);
    }
    else {
      switch (action) {
      
      // Down and cancel clear the direction state, then ListView makes the decision.
      case MotionEvent.ACTION_DOWN:
    	  touchState = 0;
    	  lastX = x;
          lastY = y;
          touchState = 0;
    	  break;
      case MotionEvent.ACTION_CANCEL:
      	touchState = 0;
      	break;
      case MotionEvent.ACTION_MOVE:
          // Deltas are measured since the previous move, not since the press, and each axis counts
          // only past the 10 px touchSlop.
          int deltaX = (int) Math.abs(x - lastX);
          int deltaY = (int) Math.abs(y - lastY);
          boolean touchX = deltaX > this.touchSlop;
          boolean touchY = deltaY > this.touchSlop;
          lastX = x;
          lastY = y;
          if (touchX && touchY) {
  		    // deltaY / deltaX is integer division, so vertical wins only when deltaY >= deltaX:
  		    // deltaX 20 with deltaY 15 gives 0, horizontal, while both at 20 gives 1, vertical.
  		    if (deltaX > 0 && deltaY / deltaX > 0.5)
  		    	touchState = 2;
  		    else
  		    	touchState = 1;
  	      } else if (touchX) {
  	    	touchState = 1;
  	      } else if (touchY) {
  	    	touchState = 2;
  	      } else {
  	    	touchState = 0;
  	      }
  	      Log.d("checkInMoving", String.valueOf(touchState));
  	      if (touchState != 2) {
  	      	intercept = false;
  	      }
  	      // c_view_tab_main is notified only when the move is intercepted.
  	      if (intercept)
  	        c_view_tab_main.onListScrollIntercepted();
  	      return intercept;
      case MotionEvent.ACTION_UP:	
		// A release is intercepted only if the last move was vertical; the state is then cleared
		// for the next gesture.
		if (touchState != 2) {
	        intercept = false;
	      }
	      touchState = 0;
		return intercept;
      default:
    	  break;
      }
      return super.onInterceptTouchEvent(event);
    }
  }
}
