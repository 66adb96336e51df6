/*
 * Builds the contact adapter from the activity's loaded contacts and attaches it, with a
 * keyboard-hiding scroll listener, to the contact list. It touches views, so it must run on the UI
 * thread.
 */
package com.oblalio.group.activity;

import com.oblalio.group.adapter.PhoneContactAdapter;

final class FindFriendAdapterRunnable implements Runnable {
    final c_user_thirds_address_find_friend activity;

    FindFriendAdapterRunnable(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The adapter is stored in sectionIndexer; FindFriendWatcher skips filtering while that
        // field is null.
        this.activity.sectionIndexer = new PhoneContactAdapter(this.activity, this.activity.contacts);
        this.activity.contactList.setOnScrollListener(new FindFriendScrollListener(this));
        this.activity.contactList.setAdapter(this.activity.sectionIndexer);
    }
}
