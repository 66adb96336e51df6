/*
 * Keeps one grid cell's container, thumbnail and two mark views so a recycled cell skips
 * findViewById; the container is the view that carries the position tag and the click listener.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;
import android.widget.ImageView;

final class GridViewHolder {
	public View container;
	public ImageView focusMark;
	public ImageView selectMark;
	public ImageView thumbnail;
	final GridImageAdapter owner;

	private GridViewHolder(GridImageAdapter adapter) {
		owner = adapter;
	}

	GridViewHolder(GridImageAdapter adapter, byte marker) {
		this(adapter);
	}
}
