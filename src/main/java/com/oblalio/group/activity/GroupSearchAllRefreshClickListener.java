/*
 * Any click on the attached view simply asks c_group_search_all to refresh itself, with no checks
 * of its own.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupSearchAllRefreshClickListener implements View.OnClickListener {
    final c_group_search_all activity;

    GroupSearchAllRefreshClickListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
