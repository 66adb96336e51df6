/*
 * Handles the reply to a group blocklist fetch. A reply starting with the success prefix is parsed
 * by parseBlocklist together with the groupId captured at construction, and the result is handed
 * to onSuccess. Any other reply, or a connection error, logs a reason and calls onFailure. The
 * caller decides through showProgress whether the progress dialog is dismissed and reset first.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class GroupBlocklistFetchCallback implements StringCallback {
	
	final GroupApi manager;
    final String groupId;
    final boolean showProgress;
	final ResultCallback callback;
	
	GroupBlocklistFetchCallback(GroupApi manager, boolean showProgress, ResultCallback callback, String groupId) {
		this.manager = manager;
		this.showProgress = showProgress;
        this.callback = callback;
        this.groupId = groupId;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Get server group blocklists", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":548,")) {
            callback.onSuccess(GroupQueryHolder.query.parseBlocklist(groupId, response));

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":548.1,")) {
			LogUtil.logPrintln("Get server group blocklist error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Get server group blocklist error", "Json error");
            callback.onFailure();

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Get server group blocklist error", "Http connection error");
        callback.onFailure();

	}
}
