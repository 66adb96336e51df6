/*
 * Handles the reply to a request for report items. Unlike the fetch handlers that parse their
 * result, this one passes the whole raw reply string to onSuccess when it starts with the success
 * prefix. Other replies and connection errors log a reason and call onFailure. The caller chooses
 * through showProgress whether the progress dialog is closed.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class ReportItemsCallback implements StringCallback {
	
	final GroupApi manager;
    final boolean showProgress;
    final ResultCallback callback;
	
	ReportItemsCallback(GroupApi manager, boolean showProgress, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = showProgress;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Get reoprt items", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":551,")) {
            callback.onSuccess(response);

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,")) {
			LogUtil.logPrintln("Get reoprt items error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Get reoprt items error", "Json error");
            callback.onFailure();

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Get reoprt items error", "Http connection error");
        callback.onFailure();

	}
}
