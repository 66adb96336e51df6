/*
 * Reports the outcome of the account ban request with a toast on the member list's activity, and
 * closes the menu dialog in both cases.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.library.util.UiHelper;

final class BanRequestCallback implements FeaturedPostCallback {

	final BanDialogCallback owner;
	final Dialog dialog;
	BanRequestCallback(BanDialogCallback bandialogcallback,Dialog dialog) {
		super();
		owner = bandialogcallback;
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(String s) {
		// owner.owner.owner walks from the dialog handler to the long-press listener to the member
		// list adapter.
		UiHelper.showToast(owner.owner.owner.activity, "禁止成功");
		dialog.dismiss();           
	}

	@Override
	public final void onFailure() 	{
		UiHelper.showToast(owner.owner.owner.activity, "禁止失败");
		dialog.dismiss();
	}

}
