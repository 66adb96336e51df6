/*
 * Handles the reply to reporting a post, calling onSuccess with no argument for the success prefix
 * and onFailure for every other reply or a connection error. All log lines share the "Report
 * illegal post" tag and differ only in their second argument. The progress dialog is always closed
 * first because showProgress is fixed to true.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class ReportIllegalPostCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
    final ResultCallback callback;
	
	ReportIllegalPostCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = true;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Report illegal post", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":552,")) {
            callback.onSuccess();

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":552.1,")) {
			LogUtil.logPrintln("Report illegal post", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Report illegal post", "Json error");
            callback.onFailure();

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Report illegal post", "Http connection error");
        callback.onFailure();

	}
}
