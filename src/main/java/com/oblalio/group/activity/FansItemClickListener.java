/*
 * Opens the user space of the user in the tapped row.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.bean.UserProfile;
import com.oblalio.group.util.IntentLauncher;

final class FansItemClickListener implements AdapterView.OnItemClickListener {
    final c_user_fans_or_follow activity;

    FansItemClickListener(c_user_fans_or_follow activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The more-data footer is also a list row; taps on it are skipped, since its position has
        // no matching UserProfile in userList.
        if (view != activity.moreDataView) {
            UserProfile bean = (UserProfile) activity.userList.get(position);
            IntentLauncher.openUserSpace(activity, bean.getUserId());
        }
    }
}
