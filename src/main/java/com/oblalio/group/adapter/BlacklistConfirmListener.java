/*
 * Runs when the user confirms the blacklist-removal menu entry. It closes the dialog and asks the
 * group service to remove the long-pressed member, and BlacklistRemoveCallback receives the
 * result.
 */
package com.oblalio.group.adapter;

import android.app.Dialog;
import android.view.View;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ViewDialogClickHandler;

final class BlacklistConfirmListener implements ViewDialogClickHandler {
    final BlacklistLongClickListener listener;

    BlacklistConfirmListener(BlacklistLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleClick(View view, Dialog dialog) {
        dialog.dismiss();
        // The context, group and acting user come from the owning adapter, and the target is the
        // pressed row's member. The callback keeps this listener so it can reach both later.
        GroupServices.getGroupService().removeFromBlacklist(this.listener.adapter.context,
                this.listener.adapter.groupId,
                this.listener.adapter.userId,
                this.listener.member.userId,
                new BlacklistRemoveCallback(this));
    }
}
