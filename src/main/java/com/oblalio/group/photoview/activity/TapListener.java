/*
 * Closes the pager on a single tap or a double-tap event, unless the request type is
 * "send_picture" or the tap falls in a top-right strip. That strip is within 50 dp of the top and
 * between 50 dp and 10 dp from the right edge. For example, at 2 px per dp and screenWidth 1080,
 * taps with y <= 100 and x from 980 to 1060 do not close.
 */
package com.oblalio.group.photoview.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.oblalio.library.util.DeviceUtils;

/**
 * 点击图片的监听事件
 */
final class TapListener implements GestureDetector.OnDoubleTapListener {
	
    	final photo_pager_activity activity;
    	
    	TapListener(photo_pager_activity activity) {
			this.activity = activity;
		}
    	
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			int x = (int) arg0.getX();
	        int y = (int) arg0.getY();
	        int headViewheight = DeviceUtils.dip2px(activity.getApplicationContext(), 50);
	        int saveImgLeftHeight = DeviceUtils.dip2px(activity.getApplicationContext(), 10);
	        // Here the strip includes x exactly 10 dp from the right edge; the double-tap check
	        // below excludes it.
	        if (!(y<=headViewheight && x+headViewheight>=activity.screenWidth && x+saveImgLeftHeight<=activity.screenWidth)
	        		&& (activity.requestType == null || !activity.requestType.equals("send_picture"))) {
	        	activity.exit();
	        }
            
			return true;
		}

	
		public boolean onDoubleTap(MotionEvent arg0) {
			// Returns false; closing on double tap is done in onDoubleTapEvent.
			return false;
		}

		
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			// Called for each event inside a double tap, such as down, move and up, so exit can be
			// reached more than once per double tap.
			int x = (int) arg0.getX();
	        int y = (int) arg0.getY();
	        int headViewheight = DeviceUtils.dip2px(activity.getApplicationContext(), 50);
	        int saveImgLeftHeight = DeviceUtils.dip2px(activity.getApplicationContext(), 10);
	        if (!(y<=headViewheight && x+headViewheight>=activity.screenWidth && x+saveImgLeftHeight<activity.screenWidth)
	        		&& (activity.requestType == null || !activity.requestType.equals("send_picture"))) {
	        	activity.exit();
	        }
            
			return true;
		}
	}
