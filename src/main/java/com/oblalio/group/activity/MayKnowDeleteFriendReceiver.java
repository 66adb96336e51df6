/*
 * Keeps the MayKnowPeople list in step with friend broadcasts. For the delete-friend action it
 * first looks for an added user id and, on a match, removes that user and reports the addition.
 * Otherwise it checks a deleted user id against the list.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.bean.UserProfile;

import java.util.Iterator;

/**
 * BroadcastReceiver handling friend changes in the "may know" list.
 */
final class MayKnowDeleteFriendReceiver extends BroadcastReceiver {

    final MayKnowPeople people;

    private MayKnowDeleteFriendReceiver(MayKnowPeople people) {
        this.people = people;
    }

    /**
     * The byte argument is ignored; it only adds a package-visible constructor beside the private
     * one.
     */
    MayKnowDeleteFriendReceiver(MayKnowPeople people, byte unused) {
        this(people);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.oblalio.groupdefine_broadcast_user_delete_friend")) {
            // A user was added: drop them from the list
            if (!TextUtils.isEmpty(intent.getStringExtra("add_user_id"))) {
                String userId = intent.getStringExtra("add_user_id");
                // Find the user in the list
                Iterator iterator = people.people.iterator();
                while (iterator.hasNext()) {
                    UserProfile friend = (UserProfile) iterator.next();
                    if (friend.getUserId().equals(userId)) {
                        people.people.remove(friend);
                        people.onFriendAdded(friend, "1");
                        // Returning straight after the removal stops the iterator from advancing
                        // over the changed list and skips the delete branch for this broadcast.
                        return;
                    }
                }
            }
            // A friend was deleted
            if (!TextUtils.isEmpty(intent.getStringExtra("delete_user_id"))) {
                String userId = intent.getStringExtra("delete_user_id");
                if (people.containsUser(userId)) {
                    people.onFriendDeleted(userId);
                }
            }
        }
    }

}
