/*
 * Redraws the chat list and then selects position 0, so the selection applies to the updated data.
 */
package com.oblalio.group.activity.chat;

final class ScrollToTopRunnable
    implements Runnable
{
    final GroupChatFragment owner;

    ScrollToTopRunnable(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        owner.adapter.notifyDataSetChanged();
        owner.listView.setSelection(0);
    }
}
