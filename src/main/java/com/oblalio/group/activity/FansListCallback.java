/*
 * Merges a loaded page of users into the activity's list and updates the footer state. A page-1
 * reload replaces the rows already shown, while a first load or later page appends. Errors hide
 * the loading view and may message the activity's handler.
 */
package com.oblalio.group.activity;

import java.util.List;

import android.view.View;

import com.oblalio.group.util.FriendListListener;

final class FansListCallback implements FriendListListener {
    final c_user_fans_or_follow activity;

    FansListCallback(c_user_fans_or_follow activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List friends) {
        if (activity != null) {
            // An empty page hides the loading view and removes the footer, then still falls
            // through to the branches below.
            if (friends.size() == 0) {
                activity.loadingView.setVisibility(View.GONE);
                activity.listView.removeFooterView(activity.moreDataView);
            }
            // Page 1 with rows already shown means a reload. Old rows are cleared and replaced
            // with the marked, de-duplicated page, and the footer state is left as is.
            if (activity.page == 1 && activity.userList.size() > 0) {
                activity.userList.clear();
                List localUsers = activity.markLocalUsers(friends);
                activity.removeExistingUsers(localUsers);
                activity.userList.addAll(localUsers); // add
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty list means the first load: the list is revealed and the page is added
                // without markLocalUsers.
                if (activity.userList.size() == 0) {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                } else {
                    friends = activity.markLocalUsers(friends);
                    activity.isLoading = false;
                    // A page shorter than 24 is taken as the last one. isLoading stays true, so
                    // the scroll listener stops requesting more, and the footer shows state 2. A
                    // full page of 24 or more shows state 3.
                    if (friends.size() < 24) {
                        activity.isLoading = true;
                        c_user_fans_or_follow.updateMoreState(activity, 2); // 没有更多数据了
                    } else {
                        c_user_fans_or_follow.updateMoreState(activity, 3); // 查看更多
                    }
                }
                activity.removeExistingUsers(friends);
                activity.userList.addAll(friends); // add
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String error) {
        if (activity != null) {
            if (activity.userList.size() == 0) {
                activity.listView.removeFooterView(activity.moreDataView);
            }
            activity.loadingView.setVisibility(View.GONE);
            // Only the "error_net_fial" string sends message 1 to the activity's handler.
            if ("error_net_fial".equals(error) && activity.listCallback != null) {
                activity.listCallback.sendEmptyMessage(1);
            }
        }
    }
}
