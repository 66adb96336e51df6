/*
 * Handles the reply that lists a category's groups. The success form is filtered by categoryType
 * through the shared GroupQuery and passed as the only success value. A parameter error, any other
 * reply and a connection error each end in onFailure with no values. The loading indicator is
 * closed first only if showLoading was set.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class GetCategoryGroupsCallback implements StringCallback {
  final GroupApi manager;
  final boolean showLoading;
  final ResultCallback callback;
  final int categoryType;

  GetCategoryGroupsCallback(GroupApi manager, boolean showLoading,
      ResultCallback callback, int categoryType) {
    this.manager = manager;
    this.showLoading = showLoading;
    this.callback = callback;
    this.categoryType = categoryType;
  }

  @Override
  public final void onResult(String result) {
    LogUtil.logPrintln("Get server category groups", result);
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":0,\"id\":526,")) {
      // A null list is passed, so filterGroups works from the reply text alone.
      callback.onSuccess(new Object[] {
          GroupQueryHolder.query.filterGroups(null, result, categoryType)
      });
    } else if (!TextUtils.isEmpty(result) && result.startsWith(" {\"status\":-1,\"id\":526.1,")) {
      LogUtil.logPrintln("Get server category groups error", "Http paramters error");
      // Differs from the fallback branch only in its log text; the receiver cannot tell the two
      // apart.
      callback.onFailure();
    } else {
      LogUtil.logPrintln("Get server category groups error", "Json error");
      callback.onFailure();
    }
  }

  @Override
  public final void onError() {
    if (showLoading) {
      ProgressHelper.getInstance();
      ProgressHelper.dismiss();
    }
    LogUtil.logPrintln("Get server category groups error", "Http connection error");
    callback.onFailure();
  }
}
