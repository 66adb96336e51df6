/*
 * Mutable pair of a label string and an int size, both public.
 */
package com.oblalio.group.bean;

public final class LabelSize {
	public String label;
	public int size;

	public LabelSize(String label, int size) {
		super();
		this.label = label;
		this.size = size;
	}
}
