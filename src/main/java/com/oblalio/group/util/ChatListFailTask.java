package com.oblalio.group.util;

final class ChatListFailTask implements Runnable {

    final ChatListFetchThread owner;

    ChatListFailTask(ChatListFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This is used for null or empty server replies.
        owner.listener.onEmpty();
    }
}
