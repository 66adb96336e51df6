/*
 * Decides what a tap on a c_group_search result does. A restricted group shows a no-permission
 * toast, and one with a sub group id opens its chat. Any other group shows an id error toast.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.IntentLauncher;
import com.oblalio.library.util.UiHelper;

final class GroupSearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final c_group_search activity;

    GroupSearchResultItemClickListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((GroupDetail) activity.groupList.get(position)).getAccessRestriction().equals("1")) {
            UiHelper.showToast(activity.context, "您没有查看该群的权限");
        } else if (!TextUtils.isEmpty(activity.groupAdapter.getSubGroupId(position))) {
            // The check reads the adapter's sub group id, but the chat opens with the group id
            // from groupList.
            IntentLauncher.openGroupChat(activity.context, ((GroupDetail) activity.groupList.get(position)).getGroupId(), true, "");
        } else {
            UiHelper.showToast(activity.context, "获取的群组ID为null");
        }
    }
}
