/*
 * Holds the container, icon, title and two divider images of one share option row.
 */
package com.oblalio.group.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @描述:记录listview item view 的组件的持有者
 */
public final class ShareItemHolder {
	public TextView titleView;
	public ImageView iconView;
	public LinearLayout container;
	public ImageView firstLine;
	public ImageView secondLine;
}
