/*
 * Mutable box for one int value, public and writable after construction.
 */
package com.oblalio.group.bean;

public final class IntValue {
	public int value;

	public IntValue(int value) {
		super();
		this.value = value;
	}
}
