/*
 * Handles the server reply to a group name search on c_group_search_all. It dismisses the progress
 * dialog, appends any parsed groups and switches the screen into result mode. It then decides
 * whether the load-more footer stays, and both the reply and the error path end with
 * finishLoading.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;

import java.util.List;

import com.oblalio.group.group.GroupServices;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.util.UiHelper;

final class GroupSearchAllSearchCallback implements StringCallback {
    final c_group_search_all activity;

    GroupSearchAllSearchCallback(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        LogUtil.logPrintln("Search group by group name", result);
        ProgressHelper.getInstance();
        ProgressHelper.dismiss();
        // Only a non-empty reply containing that exact fragment is parsed; any other reply shows
        // the search error toast and leaves groupList as it was.
        if (result == null || result.length() == 0 || !result.contains("{\"status\":0,\"id\":524,")) {
            UiHelper.showToast(activity.context, activity.getString(R.string.group_search_error));
        } else {
            List<GroupDetail> list = GroupServices.getGroupQuery().parseGroupList(result);
            c_group_search_all.showSearchResult(activity);
            activity.titleView.setText("搜索结果");
            activity.categoryView.setVisibility(8);
            // Groups are appended so earlier pages stay; the submit listener clears groupList
            // before a new search.
            activity.groupList.addAll(list);
            if (activity.groupList.size() == 0) {
                activity.groupListView.setVisibility(8);
                activity.emptyTextView.setText("没有找到关于\"" + activity.searchText + "\"的群");
                activity.emptyTextView.setVisibility(0);
            } else {
                activity.groupAdapter.notifyDataSetChanged();
                // Only the first page scrolls back to the top.
                if (activity.pageIndex==1) {
                    activity.groupListView.setSelection(0);
                }
                activity.groupListView.setVisibility(0);
            }
            // A short page ends paging: with a pageSize of 20, a page of 7 hides the footer.
            if (list.size() < activity.pageSize) {
                activity.loadMoreView.setVisibility(8);
            }
        }
        // This also runs after a rejected reply, so fewer than pageSize groups in total never
        // leave the footer showing.
        if (activity.groupList.size() < activity.pageSize) {
            activity.loadMoreView.setVisibility(8);
        }
        c_group_search_all.finishLoading(activity);
    }

    @Override
    public final void onError() {
        ProgressHelper.getInstance();
        ProgressHelper.dismiss();
        if (activity.groupList.size() < activity.pageSize) {
            activity.loadMoreView.setVisibility(8);
        }
        c_group_search_all.finishLoading(activity);
        UiHelper.showToast(activity.context, activity.getString(R.string.http_error_connecte_server));
    }
}
