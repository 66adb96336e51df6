/*
 * Applies the response of one friends-list request to the fans-list activity. It hides the loading
 * view, caches an unfiltered first page, parses the rows and updates the paging flags and footer
 * state. It then either merges the rows into the activity's lists or shows the no-friend tip. A
 * reply without the success status only hides the loader and may be cached. Failures, parse
 * exceptions and empty results all end in showNoFriendTip with the same keyword.
 */
package com.oblalio.group.at;

import android.text.TextUtils;
import android.view.View;

import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.FriendListLoader;
import com.oblalio.library.util.PreferenceUtils;

import java.util.List;

/**
 * Handles one friends-list request, used for both paging and search. keyword is the search text,
 * and isRefresh is handed on to mergeFriends.
 */
final class AtFansRequestCallback implements FeaturedPostCallback {
    final c_at_fans_list fansList;
    final String         keyword;
    final boolean        isSearch;
    final boolean        isRefresh;

    AtFansRequestCallback(c_at_fans_list fans, String text, boolean search, boolean refresh) {
        fansList = fans;
        keyword = text;
        isSearch = search;
        isRefresh = refresh;
    }

    @Override
    public final void onSuccess(String json) {
        fansList.loadingView.setVisibility(View.GONE);
        try {
            // Only page 1 with no keyword is stored under this key, so a search or a later page
            // never overwrites the cached list.
            if (TextUtils.isEmpty(keyword) && fansList.page == 1) {
                PreferenceUtils.putString(fansList, "my_friend_people_list_json_str", json);
            }

            fansList.loadingView.setVisibility(View.GONE);
            // Success is detected by matching this exact text in the raw JSON. Any other reply
            // leaves the lists and the footer untouched.
            if (json.contains("\"status\":0")) {
                List result = FriendListLoader.parseFriendList(json);
                // A page shorter than pageSize is taken as the last one. For example, with a
                // pageSize of 20 and 7 rows, requesting and searching become true, which stops the
                // scroll listener from calling loadMore, and the footer goes to state 2. An
                // unfiltered list is also marked loaded. A full page, or a null parse result,
                // clears requesting and sets state 3.
                if (result != null && result.size() < fansList.pageSize) {
                    if (TextUtils.isEmpty(keyword)) {
                        fansList.loaded = true;
                    }
                    fansList.requesting = true;
                    fansList.searching = true;
                    fansList.setMoreState(2);
                } else {
                    fansList.requesting = false;
                    fansList.setMoreState(3);
                }
                if (result != null && result.size() > 0) {
                    if (isSearch) {
                        // searching has just been set true for any short page, so filteredFriends
                        // is cleared only when this page was full and searching was still false.
                        if (!fansList.searching)
                            fansList.filteredFriends.clear();

                        if (fansList.selectedUsers != null && fansList.selectedUsers.size() > 0
                                && result != null && result.size() > 0) {
                            // Each selected user's matching row in the result gets status 1, so
                            // the new filtered rows show as already chosen. The inner break stops
                            // at the first match for each selected user.
                            for (int i = 0; i < fansList.selectedUsers.size(); i++) {
                                for (int j = 0; j < result.size(); j++) {
                                    if (((UserInfo)fansList.selectedUsers.get(i)).getUserId().equals(((UserProfile)result.get(j)).getUserId())) {
                                        ((UserProfile)result.get(j)).setStatus(1);
                                        break;
                                    }
                                }
                            }
                        }
                        fansList.filteredFriends.addAll(result);
                    }
                    // mergeFriends receives the rows for paging and search requests alike, after
                    // the search-only handling above.
                    fansList.mergeFriends(result, isRefresh, isSearch);
                } else {
                    fansList.showNoFriendTip(keyword);
                }
            }
        } catch (Exception e) {
            fansList.showNoFriendTip(keyword);
        }
    }

    @Override
    public final void onFailure() {
        // Clearing requesting lets the next idle scroll at the bottom call loadMore again.
        fansList.requesting = false;
        fansList.setMoreState(3);
        fansList.loadingView.setVisibility(View.GONE);

        fansList.showNoFriendTip(keyword);
    }
}
