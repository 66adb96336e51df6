/*
 * Caches one row's avatar, second image, name, member count and bottom divider views so a recycled
 * row skips new lookups.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {

	final SearchCategoryAdapter adapter;

	private SearchViewHolder(SearchCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	SearchViewHolder(SearchCategoryAdapter adapter, byte marker) {
		this(adapter);
	}

	ImageView avatar;

	ImageView selectedIcon;

	TextView name;

	TextView memberCount;

	View bottomDivider;
}
