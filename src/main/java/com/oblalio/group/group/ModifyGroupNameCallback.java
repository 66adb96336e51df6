/*
 * Handles the reply to renaming a group and hands the caller a user-facing message. onSuccess gets
 * a success text, and onFailure gets a text chosen by which failure prefix the reply starts with.
 * The prefixes are tested in order, and a null, empty or unrecognised reply, or a connection
 * error, falls to a generic failure text. The progress dialog is always dismissed and reset first,
 * since showProgress is fixed to true.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class ModifyGroupNameCallback implements StringCallback {
	
	final GroupApi manager;
	final boolean showProgress;
	final ResultCallback callback;
	
	ModifyGroupNameCallback(GroupApi manager, ResultCallback callback) {
		this.manager = manager;
		this.showProgress = true;
        this.callback = callback;
	}
	
	@Override
	public void onResult(String response) {
		LogUtil.logStackTrace(response);
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		
		if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":508,")) {
            callback.onSuccess("修改成功");

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":508.1,")) {
			LogUtil.logStackTrace( "HTTP paramaters error");
            callback.onFailure("修改失败：参数错误");

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":508.2,")) {
            LogUtil.logStackTrace("Permission deny");
            callback.onFailure("修改失败：没有权限");

		} else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":508.3,")) {
            LogUtil.logStackTrace("Group name exist");
            callback.onFailure("修改失败：名称已存在");

        } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":508.4,")) {
            LogUtil.logStackTrace("Group name illegal");
            callback.onFailure("修改失败：名称违法");

		} else {
            LogUtil.logStackTrace("Unknown error");
            callback.onFailure("修改失败：未知错误");

		}
	}
	
	@Override
	public void onError() {
		if (showProgress) {
			ProgressHelper.dismiss();
			ProgressHelper.reset();
		}
		LogUtil.logStackTrace("Http connection error");
        callback.onFailure("访问服务器失败");

	}
}
