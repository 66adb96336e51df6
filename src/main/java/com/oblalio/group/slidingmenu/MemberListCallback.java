/*
 * Receives a page of friend profiles for ContactListFragment. It stores each profile other than
 * the logged-in user's through UserInfoDao and FriendDao. It then either shows the page as the
 * whole list (page 1) or appends profiles not yet listed. Finally it sets loadingMore and finishes
 * the refresh, depending on whether the page was full.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.dao.FriendDao;
import com.oblalio.group.dao.UserInfoDao;
import com.oblalio.group.util.FriendListListener;
import com.oblalio.group.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

final class MemberListCallback implements FriendListListener {
    final ContactListFragment fragment;

    MemberListCallback(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    @Override
    public final void onFriendsLoaded(List users) {
        List<UserProfile> profiles = users;
        if (fragment != null) {
            if (profiles != null && profiles.size() > 0) {
                for (int i = 0; i < profiles.size(); i++) {
                    // The logged-in user's own entry is skipped, so it is not stored as a friend.
                    if (!profiles.get(i).getUserId().equals(LoginUtil.getUserId(fragment.getActivity()))) {
                        UserInfo userInfo = new UserInfo();
                        UserProfile.copyToUserInfo(userInfo, profiles.get(i));
                        UserInfoDao.saveUser(fragment.getActivity(), userInfo);
                        // getAttentionFlag must hold an integer string, or parseInt throws
                        // NumberFormatException.
                        FriendDao.setRelation(fragment.getActivity(), profiles.get(i).getUserId(), Integer.parseInt(profiles.get(i).getAttentionFlag()));
                    }
                }
            }
            // On page 1, a null or empty result counts as a load failure; a later page that is
            // null appends nothing.
            if (fragment.pageIndex == 1) {
                if (profiles != null && profiles.size() > 0) {
                    fragment.showData(profiles, ContactType.friend);
                    fragment.hideLoadingView();
                } else {
                    fragment.showLoadFailView();
                }
            } else if (profiles != null) {
                List list1 = new ArrayList();
                for (int i = 0; i < profiles.size(); i++) {
                    // Profiles already in friends are dropped, so a page that overlaps the
                    // previous one adds no duplicates.
                    if (!ContactListFragment.containsFriend(fragment.friends, profiles.get(i).getUserId())) {
                        list1.add(profiles.get(i));
                    }
                }
                fragment.friends.addAll(list1);
                fragment.friendAdapter.setItems(fragment.friends);
                fragment.friendAdapter.notifyDataSetChanged();
            }

            // A short page means no more data: loadingMore becomes true, and MemberScrollListener
            // reads it to stop further loads. E.g. with pageSize 20, a page of 12 finishes with
            // state 2, while exactly 20 finishes with state 3 and allows another load.
            if (profiles == null || profiles.size() < fragment.pageSize) {
                fragment.loadingMore = true;
                fragment.onRefreshFinished(2);
            } else {
                fragment.loadingMore = false;
                fragment.onRefreshFinished(3);
            }

            fragment.refreshIndex();
        }
    }

    @Override
    public final void onError(String errorCode) {
        if (fragment != null) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.onRefreshFinished(3);
            // On the network error code, a message with what 1 goes to the static friendLoader
            // handler.
            if ("error_net_fial".equals(errorCode) && ContactListFragment.friendLoader != null) {
                ContactListFragment.friendLoader.sendEmptyMessage(1);
            }
        }
    }
}
