/*
 * Reports the outcome of adding a member to a group blacklist. The raw server text is matched
 * against fixed prefixes and mapped onto the parameterless onSuccess or onFailure of the supplied
 * ResultCallback. The progress dialog is dismissed and reset before either outcome is delivered,
 * both on a reply and on a connection error.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class AddBlacklistMemberCallback implements StringCallback {

	final GroupApi manager;
	final boolean showProgress;
	final ResultCallback callback;
	
	AddBlacklistMemberCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = true;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Add member to group blacklists", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		// The match is on an exact text prefix, leading space included. A reply with a different
		// key order or spacing lands in the final failure branch.
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":546,")) {
			callback.onSuccess();

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,")) {
			LogUtil.logPrintln("Add member to group blacklists error", "Http paramters error");
			callback.onFailure();

		} else {
			LogUtil.logPrintln("Add member to group blacklists error", "Json error");
			callback.onFailure();

		}
	}

	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Add member to group blacklists error", "Http connection error");
		callback.onFailure();

	}
}
