/*
 * Shows the thirds_get_info toast after SinaUserInfoRequestListener fails to read a profile reply,
 * reaching the activity through the listener's click listener.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class SinaUserInfoErrorRunnable implements Runnable {

	final SinaUserInfoRequestListener callback;

	SinaUserInfoErrorRunnable(final SinaUserInfoRequestListener callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		UiHelper.showToast(callback.sinaLoginClickListener.activity.getApplicationContext(), 
				callback.sinaLoginClickListener.activity.resources.getString(R.string.thirds_get_info));
	}

}
