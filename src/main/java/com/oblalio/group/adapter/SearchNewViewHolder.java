/*
 * Caches the child views of one FeaturedGroupAdapter row, including a member count text and a
 * second bottom view, with a reference to that adapter.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchNewViewHolder {
	final FeaturedGroupAdapter adapter;

	SearchNewViewHolder(FeaturedGroupAdapter adapter) {
		this.adapter = adapter;
	}

	TextView headerText;
	ImageView avatar;
	TextView nameText;
	TextView membersText;
	TextView descriptionText;
	TextView categoryText;
	View bottomView;
	View bottomView2;

}
