/*
 * Listener that HomeBroadcastReceiver passes to GroupInfoCache.loadGroupInfo when a friend is
 * added while no contact fragment exists; it stores the info it is given in GroupInfoCache under
 * the added user's id.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.util.GroupInfoCache;
import com.oblalio.group.util.GroupInfoListener;

final class AddFriendCallback implements GroupInfoListener {

    final HomeBroadcastReceiver receiver;
    final String userId;

    AddFriendCallback(HomeBroadcastReceiver homeBroadcastReceiver, String str) {
        receiver = homeBroadcastReceiver;
        userId = str;
    }

    /**
     * Only the update callback stores anything; a plain load is ignored.
     */
    @Override
    public final void onGroupInfoLoaded(UserInfo info) {
    }

    @Override
    public final void onGroupInfoUpdated(UserInfo groupInfo) {
        receiver.activity.debug("HomeBroadCast::onReceive addFriend: " + userId);
        GroupInfoCache.saveGroupInfo(receiver.activity.getApplicationContext(), userId, groupInfo);
    }
}
