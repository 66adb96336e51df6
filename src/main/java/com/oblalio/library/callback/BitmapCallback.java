/*
 * Callback contract that receives a loaded bitmap through one method.
 */
package com.oblalio.library.callback;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmapLoaded(Bitmap bitmap);
}
