/*
 * Empty interface with no methods, usable only as a type.
 */
package com.oblalio.group.callback;

public interface MarkerCallback {
}
