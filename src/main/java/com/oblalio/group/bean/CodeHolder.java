/*
 * Mutable holder for one int code, set at construction and writable later.
 */
package com.oblalio.group.bean;

public final class CodeHolder {
	public int code;

	public CodeHolder(int code) {
		super();
		this.code = code;
	}
}
