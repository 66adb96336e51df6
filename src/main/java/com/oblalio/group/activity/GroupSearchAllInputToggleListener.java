/*
 * Clicking the attached view calls the shared c_group_search.toggleInput on this screen's search
 * box with true.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupSearchAllInputToggleListener implements View.OnClickListener {
    final c_group_search_all activity;

    GroupSearchAllInputToggleListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_group_search.toggleInput(activity.searchEdit,true);
    }
}
