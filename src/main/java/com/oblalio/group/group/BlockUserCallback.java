/*
 * Reports the outcome of a block request made from a BlockerConfirmListener. Each branch writes a
 * log line and shows a toast using the listener's menu owner context, and the result arguments are
 * ignored.
 */
package com.oblalio.group.group;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.UiHelper;

final class BlockUserCallback implements ResultCallback {
   final BlockerConfirmListener confirm;

   BlockUserCallback(BlockerConfirmListener confirm) {
      this.confirm = confirm;
   }

   @Override
   public final void onSuccess(Object... results) {
      LogUtil.logStackTrace("Block user success: ");
      UiHelper.showToast(this.confirm.menu.owner.context, "禁言成功");
   }

   @Override
   public final void onFailure(Object... results) {
      LogUtil.logStackTrace("Block user failed");
      UiHelper.showToast(this.confirm.menu.owner.context, "禁言失败");
   }
}
