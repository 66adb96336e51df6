/*
 * Handles the reply to a user-list request. When the reply starts with the success prefix, the
 * result of parseUserList with a false flag goes to onSuccess. Every other reply, and any
 * connection error, calls onFailure, and nothing is logged on any path.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class GroupListCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
    final ResultCallback callback;
	
	GroupListCallback(GroupApi manager, boolean showProgress, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = showProgress;
        this.callback = callback;

	}
	
	@Override
	public void onResult(String response) {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":579,")) {
			// The false flag is the only difference from the parseUserList call in
			// RecentPeopleCallback, which passes true.
			callback.onSuccess(GroupQueryHolder.query.parseUserList(response, false));

		} else {
			if (!TextUtils.isEmpty(response)) {
				response.startsWith(" {\"status\":-1,\"id\":579.1,");
			}

			callback.onFailure();
		}

	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		callback.onFailure();

	}
}
