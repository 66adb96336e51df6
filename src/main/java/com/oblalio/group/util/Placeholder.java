/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.oblalio.group.util;

public final class Placeholder {
}
