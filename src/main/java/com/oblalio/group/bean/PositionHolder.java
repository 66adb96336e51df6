package com.oblalio.group.bean;

/**
 * Mutable position; it starts at 0 by default.
 */
public final class PositionHolder {
	public int position;
}
