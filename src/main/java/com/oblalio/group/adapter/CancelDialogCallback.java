/*
 * Cancel action of the mute confirmation dialog: it closes the dialog and sends no request.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;

import com.oblalio.group.group.DialogAction;

final class CancelDialogCallback implements DialogAction
{

	final BlockDialogCallback owner;
	CancelDialogCallback(BlockDialogCallback blockdialogcallback)
	{
		super();
		owner = blockdialogcallback;
	}

	@Override
	public final void run(Dialog dialog)
	{
		dialog.dismiss();
	}

}
