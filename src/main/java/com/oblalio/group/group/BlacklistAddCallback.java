/*
 * Handles the reply to the request sent by JoinGroupAction. On success it adds the sender of the
 * selected item to the local blacklist of the post's receiving group. It then lowers that group's
 * stored member count by one, saves it, broadcasts the new count and shows a toast. On failure it
 * only logs and shows a toast. Every value is read through joinAction.menu.owner.
 */
package com.oblalio.group.group;

import android.content.Intent;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.UiHelper;

final class BlacklistAddCallback implements ResultCallback {
   final JoinGroupAction joinAction;

   BlacklistAddCallback(JoinGroupAction joinAction) {
      this.joinAction = joinAction;
   }

   @Override
   public final void onSuccess(Object... results) {
      GroupDaoHolder.dao.addBlacklistMember(this.joinAction.menu.owner.context, this.joinAction.menu.owner.post.getReceiveGroupId(), this.joinAction.menu.owner.item.getSendUserId());
      // When no detail is stored, the count update and both broadcasts are skipped, but the
      // success toast still shows.
      GroupDetail detail = GroupDaoHolder.dao.getGroupDetail(this.joinAction.menu.owner.context, this.joinAction.menu.owner.groupId, this.joinAction.menu.owner.post.getReceiveGroupId(), (String)null);
      if(detail != null) {
         // The blacklisted member leaves the group: one member less.
         detail.setMemberCount(GroupDaoHolder.dao.addToCount(detail.getMemberCount(), -1L));
         GroupDaoHolder.dao.saveGroupDetail(this.joinAction.menu.owner.context, null, this.joinAction.menu.owner.groupId, detail);
         // Both broadcasts carry the same new count: this one also carries the group id, the next
         // one only the count.
         c_group_broadcast.sendAction(this.joinAction.menu.owner.context, (new Intent()).putExtra("group_id", this.joinAction.menu.owner.post.getReceiveGroupId()).putExtra("group_member_num", detail.getMemberCount()), "com.oblalio.group.weme_receiver_action_group_ui");
         this.joinAction.menu.owner.context.sendBroadcast((new Intent("com.oblalio.groupdefine_activity_broadcast_group_blacklist_activity_action")).putExtra("group_member_num", detail.getMemberCount()));
      }

      LogUtil.logStackTrace("Add member to blacklist success");
      UiHelper.showToast(this.joinAction.menu.owner.context, "拖入群组黑名单成功");
   }

   @Override
   public final void onFailure(Object... results) {
      LogUtil.logStackTrace("Add member to blacklist failed");
      UiHelper.showToast(this.joinAction.menu.owner.context, "拖入群组黑名单失败");
   }
}
