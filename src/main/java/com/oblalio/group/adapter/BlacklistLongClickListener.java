/*
 * One instance is made per blacklist row and holds the adapter and that row's member. A long press
 * opens a user menu titled with the member's nickname that offers removal from the group
 * blacklist.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.GroupDialogs;
import com.oblalio.group.group.model.BlacklistInfo;

final class BlacklistLongClickListener implements View.OnLongClickListener {
    final GroupBlacklistAdapter adapter;
    final BlacklistInfo member;

    BlacklistLongClickListener(GroupBlacklistAdapter adapter, BlacklistInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final boolean onLongClick(View view) {
        GroupDialogs.showUserMenuDialog(this.adapter.context, this.member.nickname, "移出群黑名单", new BlacklistConfirmListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
