/*
 * Handles the HTTP reply to a group category request. When showProgress is set, the progress
 * dialog is closed first on either outcome. A reply with the expected success prefix is saved raw
 * on a separate thread through GroupCategoryTask. It is then parsed for categoryId into a list,
 * which becomes the single success result. Any other reply, including null or empty, and any
 * connection error produce onFailure with no arguments.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class GroupCategoryCallback implements StringCallback {
   final GroupApi api;
   final boolean showProgress;
   final Context context;
   final String userId;
   final String groupId;
   final ResultCallback callback;
   final String categoryId;

   GroupCategoryCallback(GroupApi api, boolean showProgress, Context context, String userId, String groupId, ResultCallback callback, String categoryId) {
      this.api = api;
      this.showProgress = showProgress;
      this.context = context;
      this.userId = userId;
      this.groupId = groupId;
      this.callback = callback;
      this.categoryId = categoryId;
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Get server 543 categories", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      // The check is a literal prefix match, leading space included, so the same JSON with
      // different spacing or key order counts as failure.
      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":543,")) {
         // Persist the raw response off the calling thread
         (new Thread(new GroupCategoryTask(this, response))).start();
         List categories = GroupQueryHolder.query.parseCategories(response, this.categoryId, false);
         this.callback.onSuccess(new Object[]{categories});
      } else {
         LogUtil.logPrintln("Get server categories 543 error", "Maybe json error");
         this.callback.onFailure(new Object[0]);
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Get server categories 543 error", "Http connection error");
      this.callback.onFailure(new Object[0]);
   }
}
