/*
 * Broadcast receiver for ContactListFragment. On the space-info change action it reads
 * change_user_id and asks GroupInfoCache to load that user, and SpaceInfoCallback then updates the
 * list.
 */
package com.oblalio.group.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.util.GroupInfoCache;

final class SpaceInfoReceiver extends BroadcastReceiver {
    final ContactListFragment fragment;

    private SpaceInfoReceiver(ContactListFragment contactListFragment) {
        super();
        fragment = contactListFragment;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    SpaceInfoReceiver(ContactListFragment contactListFragment, byte parameter) {
        this(contactListFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String spaceAction = intent.getAction();
        if (spaceAction.equals("com.oblalio.groupdefine_broadcast_user_space_info_change")) {
            String userId = intent.getStringExtra("change_user_id");
            GroupInfoCache.loadGroupInfo(fragment.getActivity().getApplicationContext(), userId, new SpaceInfoCallback(this, userId));
        }
    }
}
