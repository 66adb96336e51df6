/*
 * Click on a category row: sets the activity result to RESULT_OK with the category id and name as
 * extras, moves the check mark to this row, then finishes the activity 250 ms later.
 */
package com.oblalio.group.adapter;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.group.model.UserInfo;
import com.oblalio.im.R;

final class GroupSearchItemClickListener implements View.OnClickListener {

	final com.oblalio.group.adapter.GroupSearchAdapter adapter;
	
	final UserInfo category;
	
	final GroupSearchHolder holder;

	/**
	 * 構造函數
	 * @param owner {@link GroupSearchAdapter} 
	 * @param item 指定元素數據
	 * @param data 指定容器內嵌
	 * */
	GroupSearchItemClickListener(final com.oblalio.group.adapter.GroupSearchAdapter owner, final UserInfo item, final GroupSearchHolder data) {
		super();
		this.adapter = owner;
		this.category = item;
		this.holder = data;
	}

	/**
	 * 点击事件
	 */
	@Override
	public final void onClick(final View parent) {
		final Intent result = new Intent();
		result.putExtra("category_id", this.category.getId());
		result.putExtra("category_name", this.category.getName());
		// -1 is Activity.RESULT_OK; the caller reads category_id and category_name from the
		// returned intent.
		this.adapter.activity.setResult(-1, result);
		
		this.holder.selectedIcon.setImageResource(R.drawable.add_friend_success);
		// The adapter's remembered icon holds the previous mark; null when no row was bound as
		// selected.
		if (this.adapter.selectedIconView != null) {
			this.adapter.selectedIconView.setImageResource(0);
		}
		
		// The delay lets the new mark show before ActivityFinishRunnable closes the screen;
		// postDelayed runs it on the UI thread.
		this.holder.selectedIcon.postDelayed(new ActivityFinishRunnable(this), 250L);
	}

}
