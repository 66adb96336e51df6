/*
 * Reports a bare "0" server reply to the fetch thread's listener as a null list with code -1.
 */
package com.oblalio.group.util;

final class ChatListErrorOneTask implements Runnable {

    final ChatListFetchThread owner;

    ChatListErrorOneTask(ChatListFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onItemsLoaded(null, -1);
    }
}
