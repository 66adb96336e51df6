/*
 * Opens the group chat for a tapped c_group_search_all result. It uses the group id from groupList
 * at the clicked position, together with true and an empty string.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;

final class GroupSearchAllResultItemClickListener implements AdapterView.OnItemClickListener {
    final c_group_search_all activity;

    GroupSearchAllResultItemClickListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // groupList is indexed by the raw position, with no header offset.
        IntentLauncher.openGroupChat(activity.context, ((GroupDetail) activity.groupList.get(position)).getGroupId(), true, "");
    }
}
