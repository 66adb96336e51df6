/*
 * Click handler whose only effect is to dismiss the dialog it was built with; no request is sent
 * and nothing on the owner changes.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener
{
	DismissDialogClickListener(c_group_info c_group_info,
			Dialog dialog) {
		this.owner = c_group_info;
		this.dialog = dialog;
	}

	private final c_group_info owner;
	private final Dialog dialog;

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
