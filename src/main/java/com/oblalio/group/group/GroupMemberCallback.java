/*
 * Handles the HTTP reply to a group member lookup. A reply with the success prefix is parsed by
 * parsePostDetail, and that result is passed as the single success element. Replies with one of
 * three known error prefixes, or anything else, are logged by kind and end in onFailure with no
 * arguments. A connection error ends the same way.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class GroupMemberCallback implements StringCallback {
   final GroupApi api;
   /**
    * Fixed to false, so the progress-dialog dismissal in both methods never runs for this
    * callback.
    */
   final boolean showProgress = false;
   final ResultCallback callback;

   GroupMemberCallback(GroupApi api, ResultCallback callback) {
      this.api = api;
      this.callback = callback;
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Get server group member", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":541,")) {
         // The one member (flat keys in content) is the single result element.
         this.callback.onSuccess(new Object[]{GroupQueryHolder.query.parsePostDetail(response)});
      } else {
         // The error branches differ only in their log line, so the caller cannot tell them apart.
         if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":541.1,")) {
            LogUtil.logPrintln("Get server group member error", "Http paramters error");
         } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":541.2,")) {
            LogUtil.logPrintln("Get server group member error", "Group member is not exist");
         } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":541.3,")) {
            LogUtil.logPrintln("Get server group member error", "Group is not exist");
         } else {
            // Also reached for null or empty replies, not only unknown prefixes.
            LogUtil.logPrintln("Get server group member error", "Json error");
         }

         this.callback.onFailure(new Object[0]);
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Get server group member error", "Http connection error");
      this.callback.onFailure(new Object[0]);
   }
}
