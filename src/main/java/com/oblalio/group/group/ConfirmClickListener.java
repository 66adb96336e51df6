/*
 * Click listener that runs a DialogAction with the dialog it was built with; a null action makes
 * the click do nothing, and it never dismisses the dialog itself.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final DialogAction callback;
	final Dialog dialog;

	ConfirmClickListener(DialogAction callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.callback != null) {
			this.callback.run(this.dialog);
		}
	}

}
