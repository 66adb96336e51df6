/*
 * Mutable pair of an enabled flag and a text, both public fields.
 */
package com.oblalio.group.bean;

public final class EnabledText {
	public boolean enabled;
	public String text;

	public EnabledText(boolean enabled, String text) {
		super();
		this.enabled = enabled;
		this.text = text;
	}
}
