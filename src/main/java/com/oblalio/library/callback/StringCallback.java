/*
 * Callback contract that reports either a string result or an error.
 */
package com.oblalio.library.callback;

public abstract interface StringCallback
{
  public abstract void onError();

  public abstract void onResult(String result);
}
