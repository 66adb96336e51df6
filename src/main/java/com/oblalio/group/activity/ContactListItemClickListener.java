/*
 * Toggles a contact's selection when a list row is tapped, then refreshes the selection UI and the
 * adapter.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 联系人列表条目点击时切换选中状态
 */
final class ContactListItemClickListener implements AdapterView.OnItemClickListener {
	final ContactListActivity activity;

	ContactListItemClickListener(ContactListActivity contactlistactivity) {
		activity = contactlistactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// While the search box holds text, the list shows filteredList, so position indexes that
		// list; otherwise it indexes fansList.
		if (activity.searchEdit.getText().length() > 0)
			activity.toggleSelection(activity.filteredList.get(position).getUserId());
		else
			activity.toggleSelection(activity.fansList.get(position).getUserId());
		activity.updateSelectionUi();
		activity.adapter.notifyDataSetChanged();
	}
}
