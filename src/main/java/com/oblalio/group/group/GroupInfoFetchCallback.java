/*
 * Handles the HTTP reply to a group info request and reports through a ResultCallback. A success
 * prefix whose detail parses to a non-null GroupDetail yields onSuccess with that detail. Every
 * other path ends in onFailure carrying message. That text starts generic and is replaced only
 * when the reply says the group does not exist. In that case the group is first deleted locally
 * and a no-exist broadcast is sent with its id.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;

final class GroupInfoFetchCallback implements StringCallback {
   final GroupApi api;
   final boolean showProgress;
   final ResultCallback callback;
   final Context context;
   final String userId;
   final String groupId;
   /**
    * Not final, because the no-exist branch overwrites it. Nothing resets it, so a later call on
    * the same instance reports that text too.
    */
   String message;

   GroupInfoFetchCallback(GroupApi api, boolean showProgress, ResultCallback callback, Context context, String userId, String groupId) {
      this.api = api;
      this.showProgress = showProgress;
      this.callback = callback;
      this.context = context;
      this.userId = userId;
      this.groupId = groupId;
      this.message = "获取群组信息失败";
   }

   @Override
   public final void onResult(String response) {
      LogUtil.logPrintln("Get group info 531", response);
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":531,")) {
         GroupDetail detail = GroupQueryHolder.query.parseGroupDetail(response);
         // A success prefix whose detail parses to null falls through to onFailure with the
         // generic message.
         if(detail != null) {
            this.callback.onSuccess(new Object[]{detail});
            return;
         }
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":531.1,")) {
         LogUtil.logPrintln("Get group info 531 error", "HTTP paramaters error");
      } else if(!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":531.2,")) {
         LogUtil.logPrintln("Get group info 531 error", "Group no exist");
         this.message = "该群组不存在";
         // Local removal and the broadcast happen before the caller hears of the failure.
         GroupDaoHolder.dao.deleteGroupLocal(this.context, this.userId, this.groupId);
         c_group_broadcast.sendAction(this.context, (new Intent()).putExtra("group_id", this.groupId), "com.oblalio.group.weme_receiver_action_group_no_exist");
      } else {
         LogUtil.logPrintln("Get group info 531 error", "JSON error");
      }

      this.callback.onFailure(new Object[]{this.message});
   }

   @Override
   public final void onError() {
      if(this.showProgress) {
         ProgressHelper.getInstance();
         ProgressHelper.dismiss();
      }

      LogUtil.logPrintln("Get group info 531 error", "Http connection error");
      this.callback.onFailure(new Object[]{this.message});
   }
}
