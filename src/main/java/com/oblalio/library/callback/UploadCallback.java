/*
 * Callback contract for an upload that reports a response string or an error.
 */
package com.oblalio.library.callback;

public abstract interface UploadCallback
{
  public abstract void onError();

  public abstract void onResponse(String response);
}
