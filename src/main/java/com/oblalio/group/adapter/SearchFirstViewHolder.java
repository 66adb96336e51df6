/*
 * Caches the child views of one FeaturedGroupAdapter row, together with a reference to that
 * adapter.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchFirstViewHolder {
	final FeaturedGroupAdapter adapter;

	SearchFirstViewHolder(FeaturedGroupAdapter adapter) {
		this.adapter = adapter;
	}

	TextView headerText;
	ImageView avatar;
	TextView nameText;
	TextView descriptionText;
	TextView categoryText;
	View bottomView;

}
