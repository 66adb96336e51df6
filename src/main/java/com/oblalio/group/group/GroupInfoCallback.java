/*
 * Handles the reply to a group information request. The success prefix leads to parseGroupInfo,
 * whose result is passed to onSuccess. Other replies and connection errors log through
 * logStackTrace and call onFailure. The progress dialog is closed only when the caller passed
 * showProgress as true.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class GroupInfoCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
	final ResultCallback callback;
	
	GroupInfoCallback(GroupApi manager, boolean showProgress, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = showProgress;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
        // The whole raw reply is logged before any check, so it also appears on the failure paths.
        LogUtil.logStackTrace(response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":501,")) {
			callback.onSuccess(GroupQueryHolder.query.parseGroupInfo(response));

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":501.1,")) {
            LogUtil.logStackTrace("Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logStackTrace("Json error");
            callback.onFailure();

		}
	}

	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
        LogUtil.logStackTrace("Http connection error");
        callback.onFailure();

	}
}
