/*
 * Opens a blacklisted member's user space on tap. The Activity comes from the owning
 * GroupBlacklistAdapter and the user id from the BlacklistInfo bound with the row.
 */
package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.util.IntentLauncher;

/**
 * A tap opens the member's user space. The context must be an Activity because of the cast.
 */
final class BlacklistMemberClickListener implements View.OnClickListener {
    final GroupBlacklistAdapter adapter;
    /**
     * Fixed for the life of this listener. GroupBlacklistAdapter builds a new listener on every
     * getView, so a recycled row opens the member it currently shows.
     */
    final BlacklistInfo member;

    BlacklistMemberClickListener(GroupBlacklistAdapter adapter, BlacklistInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openUserSpace((Activity) this.adapter.context, this.member.userId);
    }
}
