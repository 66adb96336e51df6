/*
 * Runnable that BitmapLoadTask posts to the main-thread handler to tell the task's listener the
 * load failed.
 */
package com.oblalio.library.util;

final class BitmapFailureRunnable
  implements Runnable
{
  final BitmapLoadTask task;

  BitmapFailureRunnable(BitmapLoadTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
	  task.listener.onLoadFailed();
  }
}
