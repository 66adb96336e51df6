/*
 * Holds the views of one expression card cell, found once by ExpressionGridAdapter and kept as the
 * cell's tag, along with the adapter that built it.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExpressionViewHolder {
	public ImageView image;
	public ImageView secondImage;
	public TextView text;
	public LinearLayout container;
	public LinearLayout firstLayout;
	public LinearLayout secondLayout;
	final ExpressionGridAdapter adapter;

	public ExpressionViewHolder(ExpressionGridAdapter adapter) {
		this.adapter = adapter;
	}
}
