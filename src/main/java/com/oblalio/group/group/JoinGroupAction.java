/*
 * DialogAction that calls approveGroupJoin on the shared group service for the post's receiving
 * group and the item's sender, with BlacklistAddCallback handling the reply. It dismisses the
 * dialog right away without waiting for that reply.
 */
package com.oblalio.group.group;

import android.app.Dialog;

final class JoinGroupAction implements DialogAction {
   final PostMenuClickListener menu;

   JoinGroupAction(PostMenuClickListener menu) {
      this.menu = menu;
   }

   @Override
   public final void run(Dialog dialog) {
      GroupServiceHolder.service.approveGroupJoin(this.menu.owner.context, this.menu.owner.post.getReceiveGroupId(), this.menu.owner.groupId, this.menu.owner.item.getSendUserId(), new BlacklistAddCallback(this));
      dialog.dismiss();
   }
}
