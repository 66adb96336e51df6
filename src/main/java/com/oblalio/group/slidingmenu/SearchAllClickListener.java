/*
 * Click handler that hides the activity's notification float and records the magnifier click with
 * DeviceTracker. It then opens the search-all screen from the host activity with group_flag "0".
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_group_search_all;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.library.util.UiHelper;

final class SearchAllClickListener implements View.OnClickListener {
    final DrawerHomeActivity activity;

    SearchAllClickListener(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideNotifyFloat();
        DeviceTracker.trackMagnifierFirstClick(activity.hostActivity);
        UiHelper.startActivity(activity.hostActivity, false, new Intent(activity.hostActivity, c_group_search_all.class).putExtra("group_flag", "0"));
    }
}
