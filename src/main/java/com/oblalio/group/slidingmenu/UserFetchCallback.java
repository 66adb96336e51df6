/*
 * Listener for a user lookup started by ContactListFragment. When the info is loaded, it passes
 * the stored user id and the info to fragment.addFriend; update callbacks are ignored.
 */
package com.oblalio.group.slidingmenu;

import android.content.Context;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.GroupInfoListener;

final class UserFetchCallback implements GroupInfoListener {
    final String userId;
    final Context context;
    final ContactListFragment fragment;

    UserFetchCallback(ContactListFragment contactListFragment, Context context, String userId) {
        fragment = contactListFragment;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void onGroupInfoUpdated(UserInfo userInfo) {
    }

    @Override
    public final void onGroupInfoLoaded(UserInfo userInfo) {
        fragment.addFriend(userId, userInfo);
    }
}
