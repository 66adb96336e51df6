/*
 * Builds one row of the report-reason dialog for each ReportItem, shows its value, and wires a
 * click that files the report with the stored group id, user id and message text.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblalio.group.group.model.ReportItem;
import com.oblalio.im.R;

import java.util.List;

final class GroupListItemFactory implements DialogViewFactory {

	final Context context;
	final String groupId;
	final String userId;
	final String reasonText;

	GroupListItemFactory(Context context, String groupId, String userId, String text) {
		this.context = context;
		this.groupId = groupId;
		this.userId = userId;
		this.reasonText = text;
	}

	@Override
	public final View createView(Dialog dialog, List list, int position) {
		// The list must hold ReportItem elements, or this cast throws.
		ReportItem item = (ReportItem) list.get(position);

		// The last row uses item_group_list_dialog1 and the others item_group_list_dialog; each
		// layout's root must be a TextView, since it is cast to one.
		View view = LayoutInflater.from(dialog.getContext()).inflate(position == list.size() - 1 ? R.layout.item_group_list_dialog1 : R.layout.item_group_list_dialog, null);
		((TextView) view).setText(item.value);
		
		view.setOnClickListener(new ReportItemClickListener(this, item, dialog));

		return view;
	}

}
