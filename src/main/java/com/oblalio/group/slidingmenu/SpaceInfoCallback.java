/*
 * Listener that SpaceInfoReceiver passes to GroupInfoCache when a user's space info changes. On
 * load it saves the user through UserInfoDao. If that user is in the fragment's friends, it copies
 * the avatar, nickname and signature onto the listed profile and hands a clone to the adapter.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.GroupInfoListener;

import java.util.Iterator;

final class SpaceInfoCallback implements GroupInfoListener {
    final String userId;
    final SpaceInfoReceiver receiver;

    SpaceInfoCallback(SpaceInfoReceiver spaceInfoReceiver, String userId) {
        receiver = spaceInfoReceiver;
        this.userId = userId;
    }

    @Override
    public final void onGroupInfoLoaded(UserInfo userInfo) {
        UserInfoDao.saveUser(receiver.fragment.getActivity().getApplicationContext(), userInfo);

        if (ContactListFragment.containsFriend(receiver.fragment.friends, userId)) {
            Iterator<UserProfile> iterator = receiver.fragment.friends.iterator();
            while (iterator.hasNext()) {
                UserProfile friend = iterator.next();
                if (friend.getUserId().equals(userInfo.getUserId())) {
                    friend.setAvatarUrl(userInfo.getAvatarUrl());
                    friend.setNickname(userInfo.getNickname());
                    friend.setSignature(userInfo.getSignature());
                    // The adapter receives a clone, not the list element itself, and the loop
                    // stops at the first matching id.
                    UserProfile copyUserProfile = (UserProfile) friend.clone();
                    receiver.fragment.friendAdapter.updateFriend(copyUserProfile);
                    return;
                }
            }
        }
    }

    @Override
    public final void onGroupInfoUpdated(UserInfo groupInfo) {
    }
}
