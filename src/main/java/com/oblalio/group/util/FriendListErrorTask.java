/*
 * Runnable posted to a request's Handler that reports a parse-stage failure to the listener with
 * an empty message.
 */
package com.oblalio.group.util;

final class FriendListErrorTask implements Runnable {
    final FriendListParseTask task;

    FriendListErrorTask(FriendListParseTask parseTask) {
        this.task = parseTask;
    }

    @Override
    public final void run() {
        task.callback.owner.listener.onError("");
    }
}
