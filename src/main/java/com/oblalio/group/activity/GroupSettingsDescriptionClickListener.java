/*
 * Opens c_group_settings_modify to edit the group description, passing the current groupId and
 * group_description as the flag. The name listener uses the same screen with group_name.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

import com.oblalio.library.util.UiHelper;

final class GroupSettingsDescriptionClickListener implements View.OnClickListener {
    final c_group_settings activity;

    GroupSettingsDescriptionClickListener(c_group_settings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, c_group_settings_modify.class);
        intent.putExtra("group_id", activity.groupId);
        intent.putExtra("group_settings_flag", "group_description");
        UiHelper.startActivity(activity.context, Boolean.valueOf(false), intent);
    }
}
