/*
 * Listener for image loads that receives either a failure signal with no arguments, or the
 * drawable together with the caller's tag.
 */
package com.oblalio.library.util;

import android.graphics.drawable.Drawable;

public abstract interface ImageLoadListener
{
  public abstract void onLoadFailed();

  public abstract void onLoadSucceeded(Drawable drawable, Object tag);
}
