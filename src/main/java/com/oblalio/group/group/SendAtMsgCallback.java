/*
 * Handles the reply to sending an @-message. The only constructor fixes callback to null and
 * showProgress to false. As a result, each branch only logs, and the progress and callback calls
 * are skipped by their guards.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class SendAtMsgCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
    final ResultCallback callback;
	
	SendAtMsgCallback(GroupApi manager) {
		this.manager = manager;
		this.showProgress = false;
        this.callback = null;
	}
	
	@Override
	public void onResult(String response) {
		// Every reply, including a successful one, is logged under the "send at msg error" tag.
		LogUtil.logPrintln("send at msg error", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":563,")) {
            // The null checks keep each branch from throwing a NullPointerException, since the
            // constructor leaves callback null.
            if (callback != null) {
                callback.onSuccess(response);
            }

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":563.1,")) {
			LogUtil.logPrintln("send at msg error", "Http paramters error");
            if (callback != null) {
                callback.onFailure();
            }

		} else {
			LogUtil.logPrintln("send at msg error", "Json error");
            if (callback != null) {
                callback.onFailure();
            }

		}
	}

	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("send at msg error", "Http connection error");
		if (callback != null) {
            callback.onFailure();
        }

	}
}
