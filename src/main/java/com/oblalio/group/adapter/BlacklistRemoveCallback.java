/*
 * Applies the server's answer to a blacklist removal. On success the member is dropped from the
 * adapter's list and from local storage, then the screen refreshes its empty state. On failure the
 * code only shows a toast.
 */
package com.oblalio.group.adapter;

import com.oblalio.group.activity.c_group_blacklist;
import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class BlacklistRemoveCallback implements ResultCallback {
    final BlacklistConfirmListener listener;

    BlacklistRemoveCallback(BlacklistConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object... paramArgs) {
        this.listener.listener.adapter.members.remove(this.listener.listener.member);
        // Deletes the local record by group id and member id. The cast on the following lines
        // requires the adapter's context to be a c_group_blacklist activity.
        GroupServices.getGroupDao().deleteBlacklistMember(this.listener.listener.adapter.context,
                this.listener.listener.adapter.groupId,
                this.listener.listener.member.userId);
        ((c_group_blacklist) this.listener.listener.adapter.context).refreshEmptyState();
    }

    @Override
    public final void onFailure(Object... paramArgs) {
        // The in-memory list and local storage are left as they were.
        UiHelper.showToast(this.listener.listener.adapter.context, "移出群黑名单失败");
    }
}
