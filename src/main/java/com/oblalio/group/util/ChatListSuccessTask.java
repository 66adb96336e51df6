/*
 * Delivers the parsed message list and the server's entry count to the fetch thread's listener,
 * run through the handler after a successful fetch.
 */
package com.oblalio.group.util;

import java.util.ArrayList;

final class ChatListSuccessTask implements Runnable {

     final ChatListFetchThread owner;
     final ArrayList list;
     final int count;

    ChatListSuccessTask(ChatListFetchThread owner, ArrayList list, int count) {
        this.owner = owner;
        this.list = list;
        this.count = count;
    }

    @Override
    public final void run() {
        owner.listener.onItemsLoaded(list, count);
    }
}
