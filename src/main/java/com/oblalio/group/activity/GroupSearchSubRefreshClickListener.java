/*
 * Any click on the attached view asks c_group_search_sub to refresh, with no checks of its own.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupSearchSubRefreshClickListener implements View.OnClickListener {
    final c_group_search_sub activity;

    GroupSearchSubRefreshClickListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
