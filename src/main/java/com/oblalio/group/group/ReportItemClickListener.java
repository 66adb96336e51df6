/*
 * Click listener on a report-reason row: it sends a report for the stored group, user and message
 * text with the chosen reason's key, then closes the dialog.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.model.ReportItem;

final class ReportItemClickListener implements View.OnClickListener {

	final GroupListItemFactory factory;
	final ReportItem item;
	final Dialog dialog;

	ReportItemClickListener(GroupListItemFactory factory, ReportItem item, Dialog dialog) {
		this.factory = factory;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		GroupServiceHolder.service.report(this.factory.context, this.factory.groupId, this.factory.userId, this.item.key, this.factory.reasonText, new ReportCallback(this));
		// Dismissed as soon as report() returns; the result later appears as a ReportCallback
		// toast, which uses the factory's context rather than the dialog.
		this.dialog.dismiss();
	}

}
