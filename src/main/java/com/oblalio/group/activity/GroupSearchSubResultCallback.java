/*
 * Handles a page of category groups for c_group_search_sub. It ends loading, appends the groups to
 * both allGroupList and groupList, and counts muted groups on the first page. It then sets the
 * empty text and the footer. On failure it shows a toast and lowers pageIndex by one before ending
 * loading.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;

import java.util.List;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class GroupSearchSubResultCallback implements ResultCallback {
    final c_group_search_sub activity;

    GroupSearchSubResultCallback(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object... params) {
        // A null or differently sized params array returns before finishLoading is called.
        if (params == null || params.length != 1) {
            return;
        }
        List<GroupDetail> mlist = (List<GroupDetail>) params[0];
        c_group_search_sub.finishLoading(activity);
        activity.allGroupList.addAll(mlist);
        activity.groupList.addAll(mlist);
        if (activity.pageIndex == 1) {
            // count the first run of muted groups on the first page
            for (int i = 0; i < mlist.size(); i++) {
                // For a first page of [unmuted, muted, muted, unmuted] this adds 2 to mutedCount.
                // Leading unmuted groups are skipped, and counting stops after the first muted
                // run.
                if (mlist.get(i).isMuted()) {
                    activity.mutedCount++;
                    if (i + 1 == mlist.size()) {
                        break;
                    }
                    if (!mlist.get(i + 1).isMuted()) {
                        break;
                    }
                }
            }
        }
        if (activity.groupList.size() == 0) {
            activity.emptyTextView.setText("\"" + activity.categoryName + "\"" + "还没有任何群组");
            activity.emptyTextView.setVisibility(0);
            activity.groupListView.setVisibility(8);
        } else {
            activity.groupAdapter.notifyDataSetChanged();
        }
        // Fewer than 15 new groups hides the footer and a full 15 shows it, so each page decides
        // afresh.
        if (mlist.size() < 15) {
            activity.loadMoreView.setVisibility(8);
        } else {
            activity.loadMoreView.setVisibility(0);
        }
        if (activity.allGroupList.size() == 0) {
            activity.groupListView.setVisibility(8);
        }
    }

    @Override
    public final void onFailure(Object... params) {
        UiHelper.showToast(activity.context, activity.getString(R.string.group_search_error));
        activity.pageIndex -= 1;
        c_group_search_sub.finishLoading(activity);
    }
}
