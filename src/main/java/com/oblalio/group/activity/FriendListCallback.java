/*
 * Receives one page of friends for ContactListActivity and updates the paging state the two share:
 * page, pageSize and the loadingMore flag. On success it hides the loading view, shows the list,
 * merges the users and picks the footer state. On error it hides the loading view and steps the
 * page counter back.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.FriendListListener;

import java.util.List;

/**
 * 邀请好友列表的分页加载结果: 第1页替换列表(保留已选), 不满一页时显示到底的标志。
 */
final class FriendListCallback implements FriendListListener {
    final ContactListActivity activity;

    FriendListCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List users) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        ContactListActivity.mergeFriendList(activity, users, activity.page == 1);
        // Example: with pageSize 20, a reply of 13 users or a null list gives state 2, while
        // exactly 20 users gives 0, so further pages can still be requested.
        ContactListActivity.showLoadMoreState(activity, users == null || users.size() < activity.pageSize ? 2 : 0);
        // Cleared only after the list and footer reflect this page, so a new load cannot overlap
        // this result.
        activity.loadingMore = false;
    }

    @Override
    public void onError(String error) {
        activity.loadingView.setVisibility(View.GONE);
        ContactListActivity.showLoadMoreState(activity, 0);
        // 失败的页下次重新加载
        if (activity.page > 1) {
            activity.page--;
        }
        activity.loadingMore = false;
    }
}
