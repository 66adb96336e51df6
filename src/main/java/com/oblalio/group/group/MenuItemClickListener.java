/*
 * Click listener for a menu row that holds its dialog; its handler field starts as null, and a
 * click forwards only when that handler is non-null.
 */
package com.oblalio.group.group;

import android.app.Dialog;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

	final ViewDialogClickHandler callback = null;
	final Dialog dialog;

	MenuItemClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.callback != null) {
			this.callback.handleClick(view, this.dialog);
		}
	}

}
