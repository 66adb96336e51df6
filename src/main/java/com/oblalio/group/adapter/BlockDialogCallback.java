/*
 * Turns the mute option of a member's long-press menu into a confirmation step. The menu closes,
 * then a dialog with the group blocker hint offers 取消, handled by CancelDialogCallback, and 确定,
 * handled by ConfirmBlockCallback.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.GroupDialogs;
import com.oblalio.group.group.ViewDialogClickHandler;
import com.oblalio.im.R;

final class BlockDialogCallback implements ViewDialogClickHandler
{

	final MemberLongClickListener owner;
	BlockDialogCallback(MemberLongClickListener memberlongclicklistener)
	{
		super();
		owner = memberlongclicklistener;
	}

	@Override
	public final void handleClick(View v, Dialog dialog)
	{
		dialog.dismiss();
		
		GroupDialogs.showConfirmDialog(owner.owner.activity, owner.owner.activity.getString(R.string.group_blockerlist_hint), false,
		           "取消", new CancelDialogCallback(this),
		           "确定", new ConfirmBlockCallback(this));
	}

}
