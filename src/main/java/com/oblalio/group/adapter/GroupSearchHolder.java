/*
 * Row view holder for GroupSearchAdapter: getView fills the views once per inflated row and keeps
 * the holder in its tag; the click listener uses selectedIcon to mark the chosen row; the byte
 * argument is ignored.
 */
package com.oblalio.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 容器内嵌
 */
final class GroupSearchHolder {
	
	final com.oblalio.group.adapter.GroupSearchAdapter adapter;
	
	/** TextView,ImageView,View*/
	TextView nameText;
	
	ImageView icon, selectedIcon;
	
	View divider;
	
	/**
	 * 構造函數 - 為了攜帶{@link GroupSearchAdapter}參數
	 * @param owner
	 * */
	private GroupSearchHolder(final com.oblalio.group.adapter.GroupSearchAdapter owner) {
		super();
		this.adapter = owner;
	}

	GroupSearchHolder(final com.oblalio.group.adapter.GroupSearchAdapter owner, final byte unused) {
		this(owner);
	}
}
