/*
 * Reports the outcome of removing a member from a group blocker list. A reply that begins with the
 * expected success prefix calls onSuccess. Every other reply, and a connection error reported
 * through onError, logs a reason and calls onFailure after the progress dialog is dismissed and
 * reset.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class DeleteBlockerMemberCallback implements StringCallback {

	final GroupApi manager;
	final boolean showProgress;
    final ResultCallback callback;
	
	DeleteBlockerMemberCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
        this.showProgress = true;
        this.callback = callback;
	}

	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Delete member from group blockerlist", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		// TextUtils.isEmpty guards each startsWith call, so a null response goes straight to the
		// else branch instead of throwing.
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":550,")) {
			callback.onSuccess();

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,")) {
			LogUtil.logPrintln("Delete member from group blockerlist error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Delete member from group blockerlist error", "Json error");
            callback.onFailure();

		}
	}

	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Delete member from group blockerlist error", "Http connection error");
        callback.onFailure();

	}
}
