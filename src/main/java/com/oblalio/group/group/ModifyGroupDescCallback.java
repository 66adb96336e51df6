/*
 * Maps the reply to a modify-description request onto a ResultCallback outcome, closing the
 * loading indicator first. Success, a parameter error, no permission and any other reply each give
 * one Chinese message as the first value. onError gives a failed-server-connection message.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class ModifyGroupDescCallback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final ResultCallback callback;

  ModifyGroupDescCallback(GroupApi manager, ResultCallback callback) {
    this.manager = manager;
    // Fixed to true, so both handlers always close the indicator.
    this.showLoading = true;
    this.callback = callback;
  }

  @Override
  public final void onResult(String result) {
    LogUtil.logPrintln("Modify group description 511", result);
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    // The reply must begin with this exact text, leading space included; a reply carrying id
    // 511.3, for example, falls to the unknown-error branch.
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":511,")) {
      callback.onSuccess(new Object[] {"修改成功"});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":511.1,")) {
      LogUtil.logPrintln("Modify group description 511 error", "HTTP paramaters error");
      callback.onFailure(new Object[] {"修改失败：参数错误"});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":511.2,")) {
      LogUtil.logPrintln("Modify group description 511 error", "Permission deny");
      callback.onFailure(new Object[] {"修改失败：没有权限"});
    } else {
      LogUtil.logPrintln("Modify group description 511 error", "Unknown error");
      callback.onFailure(new Object[] {"修改失败：未知错误"});
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Modify group description 511 error", "Http connection error");
    // Uses the same message the dismiss callback gives for a connection failure.
    callback.onFailure(new Object[] {"访问服务器失败"});
  }
}
