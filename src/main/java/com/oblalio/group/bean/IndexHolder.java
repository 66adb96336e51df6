/*
 * Mutable box for one int index, public and writable after construction.
 */
package com.oblalio.group.bean;

public final class IndexHolder {
	public int index;

	public IndexHolder(int index) {
		super();
		this.index = index;
	}
}
