/*
 * Delayed task posted by GroupListCallback.onItemsLoaded for a non-null list, calling
 * mergePendingItems on the callback's owner.
 */
package com.oblalio.group.activity.chat;

final class GroupListReloadRunnable
    implements Runnable
{
    final GroupListCallback callback;

    GroupListReloadRunnable(GroupListCallback grouplistcallback)
    {
        callback = grouplistcallback;
    }

    @Override
    public final void run()
    {
        GroupChatFragment.mergePendingItems(callback.owner);
    }
}
