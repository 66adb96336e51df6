/*
 * Maps the server's reply to a dismiss-group request onto a ResultCallback outcome, closing the
 * loading indicator first. Each branch hands the receiver one Chinese message as its first value.
 * The messages cover success, a parameter error, no permission, group not found and an unknown
 * error, and onError gives one for a failed server connection.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class DismissGroupCallback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final ResultCallback callback;

  DismissGroupCallback(GroupApi manager, ResultCallback callback) {
    this.manager = manager;
    this.showLoading = true;
    this.callback = callback;
  }

  @Override
  public final void onResult(String result) {
    // The raw reply is logged before any check, so empty and unmatched replies are logged too.
    LogUtil.logPrintln("Dismiss group 513", result);
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    // Exact prefix match with the leading space; the error ids such as 513.1 cannot match here
    // because they carry status -1.
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":513,")) {
      callback.onSuccess(new Object[] {"解散成功"});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":513.1,")) {
      LogUtil.logPrintln("Dismiss group 513 error", "HTTP paramaters error");
      callback.onFailure(new Object[] {"解散失败：参数错误"});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":513.2,")) {
      LogUtil.logPrintln("Dismiss group 513 error", "Permission deny");
      callback.onFailure(new Object[] {"解散失败：没有权限"});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":513.3,")) {
      LogUtil.logPrintln("Dismiss group 513 error", "Group no exist");
      callback.onFailure(new Object[] {"解散失败：群组不存在"});
    } else {
      LogUtil.logPrintln("Dismiss group 513 error", "Unknown error");
      callback.onFailure(new Object[] {"解散失败：未知错误"});
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Dismiss group 513", "Http connection error");
    callback.onFailure(new Object[] {"访问服务器失败"});
  }
}
