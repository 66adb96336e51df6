/*
 * Opens the personal space of the member bound to a member list row, using the adapter's activity.
 * The member is fixed when the listener is built.
 */
package com.oblalio.group.adapter;

import android.view.View;

import com.oblalio.group.group.model.PostDetail;
import com.oblalio.group.util.IntentLauncher;

final class MemberClickListener implements android.view.View.OnClickListener
{

    final PostDetail member;
	final GroupMemberListAdapter owner;

    MemberClickListener(GroupMemberListAdapter groupmemberadapter, PostDetail postdetail)
    {
        super();
        owner = groupmemberadapter;
        member = postdetail;
    }

    @Override
    public final void onClick(View v)
    {
        IntentLauncher.openUserSpace(owner.activity, member.getUserId());
    }

}
