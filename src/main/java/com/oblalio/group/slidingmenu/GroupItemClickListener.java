/*
 * Opens the group chat for a tapped row in GroupListFragment's list. The row position indexes
 * groupListFragment.groups directly, the same list the adapter displays.
 */
package com.oblalio.group.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.DeviceTracker;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.PreferenceUtils;

/**
 *Home界面群组列表单击事件监听器 <br>
 *负责进入群聊
 */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListFragment groupListFragment;

    GroupItemClickListener(GroupListFragment groupListFragment) {
        this.groupListFragment = groupListFragment;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int position,
                                  long id) {
        GroupDetail group = (GroupDetail) groupListFragment.groups.get(position);
        String groupId = group.getId();
        // Group id "1" also gets a first-click tracking call and a preference flag before the chat
        // opens.
        if (groupId.equals("1")) {
            DeviceTracker.trackJiyouFirstClick(groupListFragment.hostActivity);
            PreferenceUtils.putString(groupListFragment.hostActivity, "group_welcome_new_jiyou", "1");
        }

        // 保持通知浮标显示
        DrawerHomeActivity.keepNotifyFloat = true;
        // Opening the chat pauses DrawerHomeActivity, whose onPause reads the flag set just above
        // and keeps the float shown.
        IntentLauncher.openGroupChat(groupListFragment.hostActivity, groupId, true, "DrawerHomeActivity");
    }
}
