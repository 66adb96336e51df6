/*
 * Turns the server's reply to a join-public-group request into a ResultCallback outcome, closing
 * the loading indicator first. A success reply is parsed into a GroupDetail through the shared
 * GroupQuery. The parameter, full-group and missing-group errors, and any other reply, each give a
 * Chinese message, and a connection error gives a localized resource string.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class JoinPublicGroupCallback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final ResultCallback callback;
  final Context context;

  JoinPublicGroupCallback(GroupApi manager, ResultCallback callback, Context context) {
    this.manager = manager;
    // Fixed to true, so the indicator is always closed.
    this.showLoading = true;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public final void onResult(String result) {
    LogUtil.logPrintln("Join public group 523", result);
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":523,")) {
      GroupDetail group = GroupQueryHolder.query.getCategoryById(result);
      this.callback.onSuccess(new Object[] {group});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":523.1,")) {
      LogUtil.logPrintln("Join private group 539 error", "Http paramters error");
      // A single String is passed, so it arrives as the receiver's only vararg, the same shape the
      // Object[] wrapping gives on success.
      callback.onFailure("加入群失败：参数错误");
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":523.2,")) {
      LogUtil.logPrintln("Join private group 539 error", "Group member number is max");
      callback.onFailure("加入群失败：群人数已满");
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":523.3,")) {
      LogUtil.logPrintln("Join private group 539 error", "Group is not exist");
      callback.onFailure("加入群失败：群已被解散");
    } else {
      LogUtil.logPrintln("Join private group 539 error", "Other error");
      callback.onFailure("加入群失败");
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Join public group 523 error", "HTTP connection error");
    // Read through getResources, so the Context must still be usable when the reply arrives.
    callback.onFailure(context.getResources().getString(R.string.group_info_join_error_unknown));
  }
}
