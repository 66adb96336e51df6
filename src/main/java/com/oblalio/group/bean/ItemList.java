/*
 * Pairs a raw, untyped ArrayList of items with a nextCursor string, both public and reassignable.
 */
package com.oblalio.group.bean;

import java.util.ArrayList;

public final class ItemList {
	public ArrayList items;
	public String nextCursor;

	public ItemList(ArrayList items, String nextCursor) {
		super();
		this.items = items;
		this.nextCursor = nextCursor;
	}
}
