/*
 * Clicking the attached view calls the shared c_group_search.toggleInput on c_group_search_sub's
 * search box with true.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupSearchSubInputToggleListener implements View.OnClickListener {
    final c_group_search_sub activity;


    GroupSearchSubInputToggleListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_group_search.toggleInput(activity.searchEdit,true);
    }
}
