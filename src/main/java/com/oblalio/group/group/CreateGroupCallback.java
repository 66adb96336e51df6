/*
 * Turns the server's reply to a create-group request into a ResultCallback outcome. onResult first
 * closes the loading indicator. It then tests how the reply begins: the success form is parsed
 * into a GroupDetail through the shared GroupQuery, and each known error form, or anything else,
 * becomes a localized failure message. onError reports a failed connection the same way, with its
 * own message.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.im.R;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class CreateGroupCallback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final ResultCallback callback;
  final Context context;

  CreateGroupCallback(GroupApi manager, ResultCallback callback, Context context) {
    this.manager = manager;
    // Fixed to true, so both handlers always close the indicator.
    this.showLoading = true;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public final void onResult(String result) {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    // Matching is by exact prefix, leading space and key order included. For example, '
    // {"status":-1,"id":521.1,...' fails this test and matches the next one, while a reply without
    // the leading space ends in the unknown-error branch.
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":521,")) {
      LogUtil.logPrintln("Create group", result);
      GroupDetail group = GroupQueryHolder.query.getCategoryById(result);
      // Wrapping the group in an Object[] makes it the receiver's first vararg.
      callback.onSuccess(new Object[] {group});
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":521.1,")) {
      LogUtil.logPrintln("Create group error", "Paramaters error");
      callback.onFailure(this.context.getString(R.string.group_create_error_para));
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":521.2,")) {
      LogUtil.logPrintln("Create group error", "Group name exist");
      callback.onFailure(this.context.getString(R.string.group_create_error_exist));
    } else {
      LogUtil.logPrintln("Create group error", "Unkonw error");
      callback.onFailure(this.context.getString(R.string.group_create_error_unknown));
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Create group error", "Http connection error");
    callback.onFailure(this.context.getString(R.string.group_create_error_http));
  }
}
