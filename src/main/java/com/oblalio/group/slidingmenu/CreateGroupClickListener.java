/*
 * Click handler that hides the activity's notification float and then opens the group-creation
 * screen from the host activity, with group_flag set to "0".
 */
package com.oblalio.group.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.oblalio.group.activity.c_group_create;
import com.oblalio.library.util.UiHelper;

final class CreateGroupClickListener implements View.OnClickListener {

    final DrawerHomeActivity activity;

    CreateGroupClickListener(DrawerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideNotifyFloat();
        UiHelper.startActivity(activity.hostActivity, false, new Intent(activity.hostActivity, c_group_create.class).putExtra("group_flag", "0"));
    }
}
