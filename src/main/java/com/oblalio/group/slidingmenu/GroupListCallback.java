/*
 * Merges a freshly fetched group list into GroupListFragment. Each fetched entry keeps the muted
 * state of the host's current entry with the same id. Under a first-run preference condition, some
 * entries are then muted and saved. The whole list is saved on a background thread and handed to
 * the host, and group tips are shown one second later. onSuccess expects exactly one argument, a
 * List of GroupDetail.
 */
package com.oblalio.group.slidingmenu;

import android.content.Context;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.group.GroupServices;
import com.oblalio.library.util.PreferenceUtils;
import com.oblalio.library.util.UiHelper;

import java.util.List;

/**
 * 
 * 类描述：群列表加载回调
 * 
 * 
 */
final class GroupListCallback implements ResultCallback {
    final GroupListFragment host;
    final Context context;
    final String groupType;

    GroupListCallback(GroupListFragment host, Context context,
            String groupType) {
        this.host = host;
        this.context = context;
        this.groupType = groupType;
    }

    @Override
    public final void onSuccess(Object... objects) {
        // Any other argument count skips everything, including setGroups and the tips.
        if (objects != null && objects.length == 1) {
            List list = (List) objects[0];
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    // For each fetched item, scans the host's current groups and stops at the
                    // first id match. Example: fetched [A, B] with host [B] leaves A's own muted
                    // state and copies B's from the host.
                    for (int j = 0; j < host.groups.size(); j++) {
                        GroupDetail detail = (GroupDetail) list
                                .get(i);
                        if (detail.getId().equals(
                                ((GroupDetail) host.groups.get(j))
                                        .getId())) {
                            detail.setMutedState(((GroupDetail) host.groups
                                    .get(j)).getMutedState());
                            list.set(i, detail);
                            break;
                        }
                    }
                }
                // Applies only while "private_not_click" is empty and "first_run2" equals "0".
                if (PreferenceUtils.getString2(context,
                        "private_not_click").length() == 0
                        && PreferenceUtils.getString2(context,
                                "first_run2").equals("0")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (((GroupDetail) list.get(i))
                                .getStatus().equals("-1")) {
                            GroupDetail detail = (GroupDetail) list
                                    .get(i);
                            // Among groups with status "-1", those whose admin-map value for this
                            // groupType is "0" are set to muted "1" and saved individually at
                            // once, before the bulk save below.
                            if (detail
                                    .getAdminMap()
                                    .get(groupType)
                                    .equals("0")) {
                                detail.setMutedState("1");
                                GroupServices
                                        .getGroupDao()
                                        .saveGroup(
                                                context,
                                                null,
                                                groupType,
                                                detail);
                                list.set(i, detail);
                            }
                        }
                    }
                }
                // The same list object is passed to the save thread and to setGroups, so both work
                // on the same instance.
                new Thread(new SaveGroupsTask(this,list)).start();
            }
            // Also runs for an empty result, which empties the host's list without saving
            // anything.
            host.setGroups(list);
            // Posted on the host's root view with a 1000 ms delay; the task calls the host's
            // showGroupTips.
            host.rootView.postDelayed(new ScrollToTopTask(this), 1000);
        }
    }

    @Override
    public final void onFailure(Object... objects) {
        // The toast is skipped once the fragment is detached.
        if (host.isAdded()) {
            UiHelper.showToast(context,
                    "获取群列表信息失败");
        }
    }
}
