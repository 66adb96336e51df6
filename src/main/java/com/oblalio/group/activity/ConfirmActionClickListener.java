/*
 * Confirm-button handler for a dialog: it dismisses the dialog, then sends one of two
 * group-setting updates chosen by the action code, with results going to the supplied callback.
 */
package com.oblalio.group.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;

final class ConfirmActionClickListener implements View.OnClickListener
{
	ConfirmActionClickListener(Dialog dialog, String s,
			Context context, String s1, String s2,
			RadioButton radiobutton, ResultCallback resultcallback) {
		this.dialog = dialog;
		this.action = s;
		this.context = context;
		this.groupId = s1;
		this.userId = s2;
		this.radioButton = radiobutton;
		this.callback = resultcallback;
	}

	private final Dialog dialog;
	private final String action;
	private final Context context;
	private final String groupId;
	private final String userId;
	private final RadioButton radioButton;
	private final ResultCallback callback;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Action "1" sends the radio button's current state as the receive flag, "1" when checked
		// and "0" when not; any code other than "1" or "0" only dismisses the dialog.
		if (action.equals("1"))
			GroupServices.getGroupService().updateReceiveFlag(context, groupId, userId,
					radioButton.isChecked() ? "1" : "0", callback);
		else if (action.equals("0")) {
			// Action "0" re-sends the extra field of the locally stored group, or an empty string
			// when no local copy is found.
			GroupDetail group = GroupServices.getGroupDao().getGroup(context, groupId,
					userId, (String) null);
			GroupServices.getGroupService().updateGroupSetting(context, groupId, userId,
					group != null ? group.getExtra() : "",
					callback);
		}
	}
}
