/*
 * Runnable that dismisses a dialog when run and ignores any exception from dismiss;
 * showResultDialog2 posts it with a delay.
 */
package com.oblalio.group.group;

import android.app.Dialog;

final class DismissRunnable implements Runnable {

	final Dialog dialog;

	DismissRunnable(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			this.dialog.dismiss();
		} catch (Exception e) {
		}
	}

}
