/*
 * Broadcast receiver held by DrawerHomeActivity that reacts to the friend-delete action. When the
 * contact fragment exists, it hands the intent to that fragment. Otherwise it keeps GroupInfoCache
 * current itself, either loading and saving an added user through AddFriendCallback or deleting a
 * removed user's entry.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.util.GroupInfoCache;

final class HomeBroadcastReceiver extends BroadcastReceiver {
    final DrawerHomeActivity activity;

    private HomeBroadcastReceiver(DrawerHomeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    HomeBroadcastReceiver(DrawerHomeActivity activity, byte parameter) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String homeAction = intent.getAction();
        activity.debug("HomeBroadCast::onReceive action: " + homeAction);
        if (!homeAction.equals("com.oblalio.group.weme_receiver_action_notify_new")
                && homeAction.equals("com.oblalio.groupdefine_broadcast_user_delete_friend")) {
            // When the contact fragment is present, it handles the add and delete extras itself.
            if (activity.contactFragment != null) {
                activity.debug("HomeBroadCast::onReceive addOrDeleteFriend: ");
                activity.contactFragment.handleFriendIntent(context, intent);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("add_user_id"))) {
                String userId = intent.getStringExtra("add_user_id");
                if (!TextUtils.isEmpty(userId)) {
                    GroupInfoCache.loadGroupInfo(activity.getApplicationContext(), userId, new AddFriendCallback(this, userId));
                }
            } else {
                // Without an add_user_id extra, the intent is treated as a delete and
                // delete_user_id is read.
                String deleteId = intent.getStringExtra("delete_user_id");
                activity.debug("HomeBroadCast::onReceive deleteFriend: " + deleteId);
                if (!TextUtils.isEmpty(deleteId)) {
                    GroupInfoCache.deleteGroupInfo(activity.getApplicationContext(), deleteId);
                }
            }
        }
    }
}
