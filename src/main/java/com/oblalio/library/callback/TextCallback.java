/*
 * Callback contract that delivers a single piece of text through one method.
 */
package com.oblalio.library.callback;

public abstract interface TextCallback
{
  public abstract void onText(String text);
}
