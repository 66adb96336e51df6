/*
 * Subtype of Callback that adds no methods of its own.
 */
package com.oblalio.group.util;

public interface MessageCallback extends Callback {
}
