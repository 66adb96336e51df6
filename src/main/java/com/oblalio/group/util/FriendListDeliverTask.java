/*
 * Runnable posted to a request's Handler that gives a parsed user list to the loader's listener,
 * which it looks up when it runs rather than when it is posted.
 */
package com.oblalio.group.util;

import java.util.List;

final class FriendListDeliverTask implements Runnable {
    final FriendListParseTask task;
    final List friends;

    FriendListDeliverTask(FriendListParseTask parseTask, List friendList) {
        this.task = parseTask;
        this.friends = friendList;
    }

    @Override
    public final void run() {
        task.callback.owner.listener.onFriendsLoaded(friends);
    }
}
