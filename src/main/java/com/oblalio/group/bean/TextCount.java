/*
 * Mutable pair of a text and an int count, both public.
 */
package com.oblalio.group.bean;

public final class TextCount {
	public String text;
	public int count;

	public TextCount(String text, int count) {
		super();
		this.text = text;
		this.count = count;
	}
}
