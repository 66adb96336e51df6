/*
 * Empty final class: it declares no fields, methods or constructors.
 */
package com.oblalio.res;

public final class AttrHolder {
}
