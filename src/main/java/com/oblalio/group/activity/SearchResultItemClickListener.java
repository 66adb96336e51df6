/*
 * Opens the user-space screen of the tapped search result. Taps on the activity's more-data view
 * open nothing.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.IntentLauncher;

/**
 * 单击联系人
 */
final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final c_user_search_result activity;

    SearchResultItemClickListener(c_user_search_result activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != activity.moreDataView) {
            // The list position is used directly as the index into items.
            UserProfile profile = activity.items.get(position);
            String userId = profile.getUserId();
            IntentLauncher.openUserSpace(activity, userId);
        }
    }

}
