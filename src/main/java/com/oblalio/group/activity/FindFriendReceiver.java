/*
 * Reloads the activity's contacts when the broadcast it is registered for arrives, but only while
 * the activity's needsLoad flag is set. Otherwise the broadcast is ignored.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FindFriendReceiver extends BroadcastReceiver {
    final c_user_thirds_address_find_friend activity;

    FindFriendReceiver(c_user_thirds_address_find_friend activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.activity.needsLoad) {
            this.activity.refreshContacts();
        }
    }
}
