/*
 * Delayed task posted by GroupListCallback.onEmpty that calls mergePendingItems on the callback's
 * owner fragment.
 */
package com.oblalio.group.activity.chat;

final class GroupListRefreshRunnable
    implements Runnable
{
    final GroupListCallback callback;

    GroupListRefreshRunnable(GroupListCallback grouplistcallback)
    {
        callback = grouplistcallback;
    }

    @Override
    public final void run()
    {
        GroupChatFragment.mergePendingItems(callback.owner);
    }
}
