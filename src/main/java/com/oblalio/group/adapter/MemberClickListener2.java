package com.oblalio.group.adapter;

import android.app.Activity;
import android.view.View;

import com.oblalio.group.group.model.BlacklistInfo;
import com.oblalio.group.util.IntentLauncher;

/**
 * A tap opens the member's user space. The context must be an Activity because of the cast.
 */
final class MemberClickListener2 implements View.OnClickListener {
    final GroupMemberAdapter3 adapter;
    final BlacklistInfo member;

    MemberClickListener2(GroupMemberAdapter3 adapter, BlacklistInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openUserSpace((Activity) this.adapter.context, this.member.userId);
    }
}
