/*
 * Read-only name; no member in this class assigns it, so a new instance returns null.
 */
package com.oblalio.group.bean;

public final class NameHolder {
	private String name;

	public final String getName() {
		return name;
	}
}
