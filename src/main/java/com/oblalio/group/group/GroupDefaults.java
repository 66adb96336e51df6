/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.oblalio.group.group;

public final class GroupDefaults {
}
