/*
 * Reports a bare "1" server reply to the fetch thread's listener as a null list with code -2.
 */
package com.oblalio.group.util;

final class ChatListErrorTwoTask implements Runnable {

    final ChatListFetchThread owner;

    ChatListErrorTwoTask(ChatListFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onItemsLoaded(null, -2);
    }
}
