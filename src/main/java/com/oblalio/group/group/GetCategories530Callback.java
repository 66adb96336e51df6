/*
 * Handles the category-list reply. On success it starts a background save of the raw reply and
 * meanwhile parses the reply into a filtered list for the ResultCallback. Any other reply, or a
 * connection error, yields a failure with no values. The fields carry what the save needs
 * (context, groupId, tag) and what the filter needs (categoryName, withChildren).
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

import java.util.List;

final class GetCategories530Callback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final Context context;
  final String groupId;
  final String tag;
  final ResultCallback callback;
  final String categoryName;
  final boolean withChildren;

  GetCategories530Callback(GroupApi manager, boolean showLoading,
      Context context, String groupId, String tag, ResultCallback callback,
      String categoryName, boolean withChildren) {
    this.manager = manager;
    this.showLoading = showLoading;
    this.context = context;
    this.groupId = groupId;
    this.tag = tag;
    this.callback = callback;
    this.categoryName = categoryName;
    this.withChildren = withChildren;
  }

  @Override
  public final void onResult(String result) {
    LogUtil.logPrintln("Get server 530 categories", result);
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":530,")) {
      // The save runs on its own thread while parsing continues here, so onSuccess may fire before
      // the reply is stored.
      new Thread(new CategorySaveTask(this, result)).start();
      List subCategories = GroupQueryHolder.query
          .queryGroupsFiltered(result, categoryName, withChildren);
      callback.onSuccess(new Object[] { subCategories });
    } else {
      LogUtil.logPrintln("Get server categories 530 error", "Maybe json error");
      // Called with no values, so receivers get an empty array and no message.
      callback.onFailure();
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Get server categories 530 error", "Http connection error");
    callback.onFailure();
  }
}
