/*
 * Reports the outcome of removing a member from a group blacklist, mapping the raw reply onto the
 * parameterless onSuccess or onFailure of the given ResultCallback. The progress dialog is
 * dismissed and reset first, since showProgress is fixed to true.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class DeleteBlacklistMemberCallback implements StringCallback {

	final GroupApi manager;
	final boolean showProgress;
    final ResultCallback callback;
	
	DeleteBlacklistMemberCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
        this.showProgress = true;
        this.callback = callback;
	}

	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Delete member from group blacklists", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":547,")) {
			callback.onSuccess();

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,")) {
			LogUtil.logPrintln("Delete member from group blacklists error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Delete member from group blacklists error", "Json error");
            callback.onFailure();

		}
	}

	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Delete member from group blacklists error", "Http connection error");
        callback.onFailure();

	}
}
