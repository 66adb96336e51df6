/*
 * Click handler for c_group_search_all that opens the notification center through the screen's
 * context and ignores which view was clicked.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class GroupSearchAllActionClickListener implements View.OnClickListener {
    final c_group_search_all activity;

    GroupSearchAllActionClickListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentLauncher.openNotifyCenter(activity.context);
    }
}
