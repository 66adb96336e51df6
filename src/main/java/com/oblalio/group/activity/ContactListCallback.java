/*
 * Handles the reply to a friend search for one keyword. It hides the loading view and parses a
 * successful reply into contacts. It then appends them to the activity's filtered list and adds
 * them as contacts; an empty result shows the no-friend-found message for that keyword.
 */
package com.oblalio.group.activity;

import java.util.List;

import android.view.View;

import com.oblalio.group.callback.FeaturedPostCallback;
import com.oblalio.group.util.FriendListLoader;

final class ContactListCallback implements FeaturedPostCallback {
    final ContactListActivity activity;
    final String keyword;

    ContactListCallback(ContactListActivity activity, String query) {
        this.activity = activity;
        this.keyword = query;
    }

    @Override
    public void onSuccess(String response) {
        try {
            activity.loadingView.setVisibility(View.GONE);
            // Success is found by a plain substring match on the raw text. A reply without that
            // exact text changes nothing beyond the hidden loading view.
            if (response.contains("\"status\":0")) {
                List searchResults = FriendListLoader.parseFriendList(response);
                if (searchResults != null && searchResults.size() > 0) {
                    activity.filteredList.addAll(searchResults);
                    activity.refreshFilteredList();
                    activity.addContacts(searchResults);
                } else {
                    ContactListActivity.showNoFriendFound(activity, keyword);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or updating the lists is treated like an empty result.
            ContactListActivity.showNoFriendFound(activity, keyword);
        }
    }

    @Override
    public void onFailure() {
        activity.loadingView.setVisibility(View.GONE);
        ContactListActivity.showNoFriendFound(activity, keyword);
    }
}
