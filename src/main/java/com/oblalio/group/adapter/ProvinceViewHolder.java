/*
 * Caches the layout, icon and title of each of the four row variants, looked up once by
 * ProvinceAdapter and kept as the row view's tag.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ProvinceViewHolder (省份选择 ViewHolder 封装类)
 */
public final class ProvinceViewHolder {
	public RelativeLayout layout1, layout2, layout3, layout4;
	public ImageView icon1, icon2, icon3, icon4;
	public TextView title1, title2, title3, title4;
	final ProvinceAdapter adapter;

	public ProvinceViewHolder(ProvinceAdapter adapter) {
		this.adapter = adapter;
	}
}
