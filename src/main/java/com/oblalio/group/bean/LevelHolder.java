/*
 * Mutable int level that starts at 1 when created by the default constructor.
 */
package com.oblalio.group.bean;

public final class LevelHolder {
	public int level = 1;
}
