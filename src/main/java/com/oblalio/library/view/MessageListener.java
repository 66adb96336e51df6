/*
 * Empty listener interface that declares no methods for implementers to provide.
 */
package com.oblalio.library.view;

public abstract interface MessageListener
{
}
