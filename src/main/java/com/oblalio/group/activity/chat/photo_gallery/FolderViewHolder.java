/*
 * Holds one folder row's thumbnail, name and count views so a recycled row skips findViewById; the
 * byte argument only selects the package-visible constructor.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.widget.ImageView;
import android.widget.TextView;

final class FolderViewHolder {
	public ImageView thumbnail;
	public TextView nameView;
	public TextView countView;
	final FolderListAdapter owner;

	private FolderViewHolder(FolderListAdapter adapter) {
		owner = adapter;
	}

	FolderViewHolder(FolderListAdapter adapter, byte marker) {
		this(adapter);
	}
}
