/*
 * ListView subclass that overrides interception: it checks for a down action while a message
 * listener is set, and always returns the ListView result.
 */
package com.oblalio.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class c_weme_message_listview extends ListView {
	private MessageListener messageListener;

  public c_weme_message_listview(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    int i = event.getAction();
    // Action 0 is MotionEvent.ACTION_DOWN.
    if ((i == 0) && (this.messageListener != null))
    {
    	MessageListener listener = this.messageListener;
    }
    return super.onInterceptTouchEvent(event);
  }
}
