/*
 * Handles the server reply to marking the owner's post as featured. The reply is parsed as JSON,
 * and only a status of "0" counts as success; any other status, or a failed request, shows the
 * failure toast. On success the post's essential flag becomes 1 and the change is stored and
 * broadcast, then a success toast is shown. A null parse result ends silently. So does a missing
 * status field, since JSONObject.getString throws and the catch below swallows it.
 */
package com.oblalio.group.group;

import org.json.JSONObject;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.dao.EliteTiesDao;
import com.oblalio.group.util.BroadcastSender;
import com.oblalio.group.util.MessageStore;
import com.oblalio.library.util.JsonUtils;
import com.oblalio.library.util.UiHelper;

final class FeaturedPostCallbackImpl implements FeaturedPostCallback {
   final PostMenuClickListener menu;

   FeaturedPostCallbackImpl(PostMenuClickListener menu) {
      this.menu = menu;
   }

   @Override
   public final void onSuccess(String response) {
      try {
         JSONObject json = JsonUtils.parse(response);
         String status;
         if(json != null) {
            status = json.getString("status");
            if(!"0".equals(status)) {
               UiHelper.showToast(this.menu.owner.context, "精华帖子推荐失败");
               return;
            }

            this.menu.owner.post.setEssentialFlag(1);
            status = "0";
            // A nonzero local id means a stored copy exists, so its message text is rewritten with
            // the escaped JSON of the updated post, wrapped in single quotes. With no stored copy,
            // status becomes "1" instead.
            if(this.menu.owner.post.getLocalId() != 0L) {
               MessageStore.updateMessageField(this.menu.owner.context, this.menu.owner.post.getLocalId() + "", "message", "'" + MessageBean.toEscapedJson(this.menu.owner.post, false) + "'");
               EliteTiesDao.recordTies(this.menu.owner.context, this.menu.owner.userId, this.menu.owner.post.getServerSn(), 1);
            } else {
               status = "1";
            }

            UiHelper.showToast(this.menu.owner.context, "精华帖子设置成功");
            String serverSn = this.menu.owner.post.getServerSn();
            // The status passed here is "0" when a local copy was rewritten and "1" when there was
            // none.
            BroadcastSender.sendTiesTypeUpdate(this.menu.owner.context, serverSn, "1", status);
            EliteTiesDao.recordTies(this.menu.owner.context, this.menu.owner.userId, serverSn, 1);
            BroadcastSender.sendEliteTiesNew(this.menu.owner.context, this.menu.owner.userId);
         }
      } catch (Exception ignored) {
         ;
      }
   }

   @Override
   public final void onFailure() {
      UiHelper.showToast(this.menu.owner.context, "精华帖子推荐失败");
   }
}
