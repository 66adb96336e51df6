/*
 * Reports the outcome of adding a member to a group blocker list. It matches the raw reply against
 * fixed prefixes and calls onSuccess or onFailure on the given ResultCallback. The constructor
 * sets showProgress to true, so the progress dialog is always dismissed and reset before the
 * result goes out.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class AddBlockerMemberCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
	final ResultCallback callback;
	
	AddBlockerMemberCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = true;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Add member to group blockerlist", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":549,")) {
			callback.onSuccess();

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,")) {
			LogUtil.logPrintln("Add member to group blockerlist error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Add member to group blockerlist error", "Json error");
            callback.onFailure();

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Add member to group blockerlist error", "Http connection error");
        callback.onFailure();

	}
}
