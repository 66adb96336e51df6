/*
 * Handles the reply to a recommended-groups request. On the success prefix it starts a background
 * thread running RecommendGroupsSaveTask, which caches the raw reply, and parses the reply with
 * parseRecommendGroups for onSuccess. Other replies and connection errors log a reason and call
 * onFailure.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class RecommendGroupsCallback implements StringCallback {
	
	final GroupApi manager;
    final boolean showProgress;
    final ResultCallback callback;
	
	/**
	 * This class's own methods never read groupId or context. RecommendGroupsSaveTask reads both
	 * through its reference to this callback.
	 */
	final String groupId;
    final Context context;

	RecommendGroupsCallback(GroupApi manager, Context context, String groupId, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = false;
        this.callback = callback;
		this.groupId = groupId;
        this.context = context;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logPrintln("Get server recommend groups 557", response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}

		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":557,")) {
			// store the raw response in the background
            new Thread(new RecommendGroupsSaveTask(this, response)).start();

			// onSuccess does not wait for the save thread, so the cache may not yet hold this
			// reply when the caller reacts.
			callback.onSuccess(GroupQueryHolder.query.parseRecommendGroups(response));

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":557.1,")) {
			LogUtil.logPrintln("Get server recommend groups 557 error", "Http paramters error");
            callback.onFailure();

		} else {
			LogUtil.logPrintln("Get server recommend groups 557 error", "Json error");
            callback.onFailure();

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logPrintln("Get server recommend groups 557 error", "Http connection error");
        callback.onFailure();

	}
}
