/*
 * Callback contract with three result methods: a Long, an Object, or a string paired with an
 * object.
 */
package com.oblalio.library.callback;

public abstract interface ObjectCallback
{
  public abstract void onLongResult(Long value);

  public abstract void onObjectResult(Object result);

  public abstract void onStringObjectResult(String text, Object result);
}
