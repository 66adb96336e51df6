/*
 * Click handler that, for any view clicked, calls GroupChatFragment.requestOnce on its owner
 * fragment.
 */
package com.oblalio.group.activity.chat;

import android.view.View;

final class LoadMoreClickListener
    implements android.view.View.OnClickListener
{
    final GroupChatFragment owner;

    LoadMoreClickListener(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        GroupChatFragment.requestOnce(owner);
    }
}
