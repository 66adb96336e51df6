package com.oblalio.group.util;

final class ChatListFailTask implements Runnable {

    final ChatListFetchThread owner;

    ChatListFailTask(ChatListFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This is used for null or empty replies, a non-"0" status and a failed fetch.
        owner.listener.onEmpty();
    }
}
