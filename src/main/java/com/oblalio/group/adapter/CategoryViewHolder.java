/*
 * Caches the child views of one category row so the recommend adapter can refill a recycled row
 * without looking them up again.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder{

	final GroupRecommendAdapter adapter;
	
	private CategoryViewHolder(GroupRecommendAdapter adapter){
		this.adapter = adapter;
	}

	CategoryViewHolder(GroupRecommendAdapter adapter, byte marker){
		this(adapter);
	}
	
	View separator;

	TextView title;

	ImageView avatar;

	TextView name;

	TextView memberCount;

	View bottomDivider;
}
