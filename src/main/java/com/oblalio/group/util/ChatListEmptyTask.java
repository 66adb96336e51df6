/*
 * Delivers an empty-content result to the fetch thread's listener on the handler's thread, passing
 * the list with a count of 0.
 */
package com.oblalio.group.util;

import java.util.ArrayList;

final class ChatListEmptyTask implements Runnable {

     final ChatListFetchThread owner;
     final ArrayList list;

    ChatListEmptyTask(ChatListFetchThread owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.listener.onItemsLoaded(list, 0);
    }
}
