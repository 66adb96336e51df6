/*
 * Click handler for c_group_search that opens the notification center through that screen's
 * context and ignores which view was clicked.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class GroupSearchActionClickListener implements View.OnClickListener {
    final c_group_search activity;

    GroupSearchActionClickListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        IntentLauncher.openNotifyCenter(activity.context);
    }
}
