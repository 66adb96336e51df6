/*
 * Runnable posted to the main-thread handler after a successful load; it hands the built drawable
 * and the task's original tag to the task's listener.
 */
package com.oblalio.library.util;

import android.graphics.drawable.BitmapDrawable;

final class BitmapSuccessRunnable
  implements Runnable
{
  final BitmapDrawable drawable;
  final BitmapLoadTask task;

  BitmapSuccessRunnable(BitmapLoadTask task, BitmapDrawable drawable)
  {
    this.task = task;
	  this.drawable = drawable;
  }

  @Override
  public final void run()
  {
	  task.listener.onLoadSucceeded(drawable, task.tag);
  }
}
