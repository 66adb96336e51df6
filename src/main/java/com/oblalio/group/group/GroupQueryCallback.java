/*
 * Handles the HTTP reply to a group list query. The progress dialog is closed first when
 * showProgress is set. A success prefix is parsed into a list of groups for onSuccess. Other
 * replies and connection errors give onFailure with no arguments.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import java.util.List;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class GroupQueryCallback implements StringCallback {
   final GroupApi api;
   final String type;
   final boolean showProgress;
   final ResultCallback callback;

   GroupQueryCallback(GroupApi api, String type, boolean showProgress, ResultCallback callback) {
      this.api = api;
      this.type = type;
      this.showProgress = showProgress;
      this.callback = callback;
   }

   @Override
   public final void onResult(String response) {
      // type must be non-null: "-1" logs as all, "0" as private, and any other value as public.
      LogUtil.logStackTrace("Get " + (this.type.equals("-1")?"all--->":(this.type.equals("0")?"private--->":"public--->")) + response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":500,")) {
         List groups = GroupQueryHolder.query.parseGroupList(response);
         // A List is not an Object array, so varargs wraps it and the list arrives as results[0].
         this.callback.onSuccess(groups);
      } else {
         if(TextUtils.isEmpty(response) || !response.startsWith(" {\"status\":-1,\"id\":500.1,")) {
            LogUtil.logStackTrace("Json error");
         } else {
            LogUtil.logStackTrace("Http paramters error");
         }

         this.callback.onFailure();
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logStackTrace("Http connection error");
      this.callback.onFailure();
   }
}
