/*
 * On success, caches the string form of the first result under the report_items_json preference
 * and opens the report dialog with it. The dialog also gets the item's receiving group, the value
 * MessageBean.getMessageMd5 returns for its local id, and its sender. results must hold at least
 * one non-null element. On failure only a toast is shown.
 */
package com.oblalio.group.group;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

final class ReportItemsUpdateCallback implements ResultCallback {
   final PostMenuClickListener menu;

   ReportItemsUpdateCallback(PostMenuClickListener menu) {
      this.menu = menu;
   }

   @Override
   public final void onSuccess(Object... results) {
      PreferenceUtils.putString(this.menu.owner.context, "report_items_json", results[0].toString());
      GroupDialogs.showReportDialog(this.menu.owner.context, results[0].toString(), this.menu.owner.item.getReceiveGroupId(), MessageBean.getMessageMd5(this.menu.owner.context, this.menu.owner.item.getLocalId()), this.menu.owner.item.getSendUserId());
   }

   @Override
   public final void onFailure(Object... results) {
      UiHelper.showToast(this.menu.owner.context, "更新失败");
   }
}
