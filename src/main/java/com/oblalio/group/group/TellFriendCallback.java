/*
 * Handles the HTTP reply to a tell-friend request for a group. Because showProgress is fixed to
 * true, it always closes the progress dialog first. Nothing is parsed from the reply; only its
 * prefix is checked. Success passes a fixed confirmation text as the single result. Each known
 * error prefix, any other reply (null and empty included) and a connection error pass their own
 * failure text to onFailure.
 */
package com.oblalio.group.group;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class TellFriendCallback implements StringCallback {
   final GroupApi api;
   final boolean showProgress = true;
   final ResultCallback callback;

   TellFriendCallback(GroupApi api, ResultCallback callback) {
      this.api = api;
      this.callback = callback;
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Tell friend the group 536", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":536,")) {
         this.callback.onSuccess(new Object[]{"告诉好友成功"});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":536.1,")) {
         LogUtil.logPrintln("Tell friend the group 536 error", "Parameters error");
         this.callback.onFailure(new Object[]{"告诉好友失败：参数错误"});
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":536.2,")) {
         LogUtil.logPrintln("Tell friend the group 536 error", "Group no exist");
         this.callback.onFailure(new Object[]{"告诉好友失败：群组不存在"});
      } else {
         LogUtil.logPrintln("Tell friend the group 536 error", "Unknown error");
         this.callback.onFailure(new Object[]{"告诉好友失败：未知错误"});
      }
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Tell friend the group 536 error", "Http connection error");
      this.callback.onFailure(new Object[]{"访问服务器出错"});
   }
}
