/*
 * Callback contract for progress reporting: start, progress against a maximum, and finish.
 */
package com.oblalio.library.callback;

public abstract interface ProgressCallback
{
  public abstract void onFinish();

  public abstract void onProgress(long progress, long max);

  public abstract void onStart();
}
