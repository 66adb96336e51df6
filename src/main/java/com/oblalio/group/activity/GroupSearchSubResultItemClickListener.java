/*
 * Handles taps on c_group_search_sub results. A group with access restriction "1" shows a
 * no-permission toast, and one whose adapter entry has a sub group id opens its chat. Any other
 * shows an id error toast.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchSubResultItemClickListener implements AdapterView.OnItemClickListener {
    final c_group_search_sub activity;

    GroupSearchSubResultItemClickListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((GroupDetail) activity.groupList.get(position)).getAccessRestriction().equals("1")) {
            UiHelper.showToast(activity.context, "您没有查看该群的权限");
        } else if (!TextUtils.isEmpty(activity.groupAdapter.getSubGroupId(position))) {
            // The keyboard is hidden only when the input method is active, using groupListView as
            // the view for the call.
            if (DeviceUtils.isInputMethodActive(activity.context)) {
                DeviceUtils.hideSoftInput(activity.context, activity.groupListView);
            }
            // The chat opens with the group id from groupList, indexed by the same raw position as
            // the adapter lookup.
            IntentLauncher.openGroupChat(activity.context, ((GroupDetail) activity.groupList.get(position)).getGroupId(), true, "");
        } else {
            UiHelper.showToast(activity.context, "获取的群组ID为null");
        }
    }
}
