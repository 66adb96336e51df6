/*
 * Runnable whose only step is GroupChatFragment.mergePendingItems on the fragment it was built
 * with.
 */
package com.oblalio.group.activity.chat;

final class ReloadRunnable
    implements Runnable
{
    final GroupChatFragment owner;

    ReloadRunnable(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        GroupChatFragment.mergePendingItems(owner);
    }
}
