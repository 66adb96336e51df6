/*
 * Mutable pair of an int code and its text, both public fields.
 */
package com.oblalio.group.bean;

public final class CodeText {
	public int code;
	public String text;

	public CodeText(int code, String text) {
		super();
		this.code = code;
		this.text = text;
	}
}
