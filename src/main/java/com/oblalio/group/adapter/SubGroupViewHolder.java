/*
 * Caches the title, avatar, name, member count and divider views of a compact subgroup row so the
 * adapter can refill it when it is recycled.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SubGroupViewHolder {

	final SubGroupSearchAdapter adapter;

	private SubGroupViewHolder(SubGroupSearchAdapter adapter) {
		this.adapter = adapter;
	}

	SubGroupViewHolder(SubGroupSearchAdapter adapter, byte marker) {
		this(adapter);
	}

	public TextView title;

	public ImageView avatar;

	public TextView name;

	public TextView memberCount;

	public View divider;
}
