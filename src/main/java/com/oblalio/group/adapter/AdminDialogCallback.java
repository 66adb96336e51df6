/*
 * Runs the admin option of a member's long-press menu. It closes the dialog and reads the option's
 * label from the clicked view. For "设为管理员" it grants admin in the group; for any other label it
 * revokes it.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ViewDialogClickHandler;
import com.oblalio.im.R;

final class AdminDialogCallback implements ViewDialogClickHandler
{

	final MemberLongClickListener owner;
	AdminDialogCallback(MemberLongClickListener memberlongclicklistener)
	{
		super();
		owner = memberlongclicklistener;
	}

	@Override
	public final void handleClick(View v, Dialog dialog)
	{
		dialog.dismiss();
		// The label is chosen when the menu is built, from whether the member's role is "1", so it
		// decides which service call runs.
		TextView textView = (TextView)v.findViewById(R.id.admin_tx);
		String s = textView.getText().toString();
		if("设为管理员".equals(s)){
		GroupServices.getGroupService().setAdmin(owner.owner.activity, owner.member.getUserId(), owner.owner.groupId, 0);
		}else {
			  GroupServices.getGroupService().cancelAdmin(owner.owner.activity,owner.member.getUserId(), owner.owner.groupId, 0);
		}
	}
}
