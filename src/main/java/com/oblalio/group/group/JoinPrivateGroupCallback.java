/*
 * Handles the HTTP reply to a private group join request, closing the progress dialog first on
 * both paths. A success prefix is parsed into a GroupDetail and passed to onSuccess. Each known
 * error prefix, any other reply and a connection error map to their own user-facing failure text.
 * That text is passed as the single onFailure argument.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class JoinPrivateGroupCallback implements StringCallback {
   final GroupApi api;
   final boolean showProgress = true;
   final String groupId;
   final ResultCallback callback;

   JoinPrivateGroupCallback(GroupApi api, String groupId, ResultCallback callback) {
      this.api = api;
      this.groupId = groupId;
      this.callback = callback;
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Join private group 539", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":539,")) {
         GroupDetail detail = GroupQueryHolder.query.parseGroupDetail(response);
         if(detail != null) {
            // The id from the request overrides whatever the parser set, so the caller gets the id
            // it asked to join.
            detail.setId(this.groupId);
         }

         // A null detail is still reported as success, so callers must handle results[0] being
         // null.
         this.callback.onSuccess(new Object[]{detail});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":539.1,")) {
         LogUtil.logPrintln("Join private group 539 error", "Http paramters error");
         this.callback.onFailure(new Object[]{"加入群失败：参数错误"});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":539.2,")) {
         LogUtil.logPrintln("Join private group 539 error", "Group member number is max");
         this.callback.onFailure(new Object[]{"加入群失败：群人数已满"});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":539.3,")) {
         LogUtil.logPrintln("Join private group 539 error", "Group is not exist");
         this.callback.onFailure(new Object[]{"加入群失败：群已被解散"});
      } else {
         // Also reached for null or empty replies.
         LogUtil.logPrintln("Join private group 539 error", "Other error");
         this.callback.onFailure(new Object[]{"加入群失败"});
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Join private group 539 error", "Http connection error");
      this.callback.onFailure(new Object[]{"访问服务器网络出错"});
   }
}
