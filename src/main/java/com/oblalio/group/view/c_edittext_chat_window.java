/*
 * EditText subclass that adds only the inflation constructor and no behaviour of its own.
 */
package com.oblalio.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class c_edittext_chat_window
  extends EditText
{
  public c_edittext_chat_window(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
