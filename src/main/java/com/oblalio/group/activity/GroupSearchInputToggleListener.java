/*
 * Clicking the attached view calls c_group_search.toggleInput on that screen's search box with
 * true.
 */
package com.oblalio.group.activity;

import android.view.View;

final class GroupSearchInputToggleListener implements View.OnClickListener {
    final c_group_search activity;

    GroupSearchInputToggleListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_group_search.toggleInput(activity.searchEdit,true);
    }
}
