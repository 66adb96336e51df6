/*
 * Handles the HTTP reply to a server group request, closing the progress dialog first when
 * showProgress is set. A success prefix yields onSuccess with the parsed GroupDetail, passed on
 * unchecked, so it may be null. Every failure path passes one Boolean. It is true only for the
 * group-does-not-exist prefix, and false for parameter errors, unknown replies and connection
 * errors.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class ServerGroupCallback implements StringCallback {
   final GroupApi api;
   final boolean showProgress;
   final ResultCallback callback;

   ServerGroupCallback(GroupApi api, boolean showProgress, ResultCallback callback) {
      this.api = api;
      this.showProgress = showProgress;
      this.callback = callback;
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Get server group 535", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":535,")) {
         GroupDetail detail = GroupQueryHolder.query.parseGroupDetail(response);
         this.callback.onSuccess(new Object[]{detail});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":535.1,")) {
         LogUtil.logPrintln("Get server group 535", "Parameters error");
         this.callback.onFailure(new Object[]{Boolean.valueOf(false)});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":535.2,")) {
         LogUtil.logPrintln("Get server group 535", "Group no exist");
         // The true flag is the only signal of a missing group, and no local data is changed here.
         this.callback.onFailure(new Object[]{Boolean.valueOf(true)});
      } else {
         LogUtil.logPrintln("Get server group 535", "Maybe json error");
         this.callback.onFailure(new Object[]{Boolean.valueOf(false)});
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Get server group 535 error", "Http connection error");
      this.callback.onFailure(new Object[]{Boolean.valueOf(false)});
   }
}
