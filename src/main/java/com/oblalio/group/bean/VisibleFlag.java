/*
 * Mutable visible flag that starts true.
 */
package com.oblalio.group.bean;

public final class VisibleFlag {
	public boolean visible = true;
}
