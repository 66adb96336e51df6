/*
 * Handles the reply to a name search inside c_group_search_sub. A valid reply is parsed into
 * groups that are appended to groupList. It then shows either the empty text or an adapter
 * refresh, and sets the load-more footer. Both the reply and the error path end by calling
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

final class GroupSearchSubSearchCallback implements StringCallback {
    final c_group_search_sub activity;
    final boolean progressEnabled;

    GroupSearchSubSearchCallback(c_group_search_sub activity) {
        this.activity = activity;
        progressEnabled = false;
    }

    @Override
    public final void onResult(String result) {
        LogUtil.logPrintln("Search subgroup by group name", result);
        if (progressEnabled) {
            ProgressHelper.getInstance();
            ProgressHelper.dismiss();
        }
        // A reply is accepted only when it is non-empty and contains that exact fragment;
        // otherwise the search error toast shows and groupList is left as it is.
        if (result == null || result.length() == 0 || !result.contains("{\"status\":0,\"id\":524,")) {
            UiHelper.showToast(activity.context, activity.getString(R.string.group_search_error));
        } else {
            List<GroupDetail> list = GroupServices.getGroupQuery().parseGroupList(result);
            activity.groupList.addAll(list);
            if (activity.groupList.size() == 0) {
                activity.groupListView.setVisibility(8);
                activity.emptyTextView.setText("没有搜索到包含\"" + activity.searchText + "\"的群组");
                activity.emptyTextView.setVisibility(0);
            } else {
                activity.groupAdapter.notifyDataSetChanged();
            }
            // A page of fewer than 15 groups hides the footer; a full page shows it.
            if (list.size() < 15) {
                activity.loadMoreView.setVisibility(8);
            } else {
                activity.loadMoreView.setVisibility(0);
            }
        }
        // This runs for rejected replies too: with 10 groups in total the footer stays hidden
        // whatever the reply was.
        if (activity.groupList.size() < 15) {
            activity.loadMoreView.setVisibility(8);
        }
        c_group_search_sub.finishLoading(activity);
    }

    @Override
    public final void onError() {
        if (progressEnabled) {
            ProgressHelper.getInstance();
            ProgressHelper.dismiss();
        }
        // On a network error the same footer rule applies before loading ends and a connection
        // error toast appears.
        if (activity.groupList.size() < 15) {
            activity.loadMoreView.setVisibility(8);
        }
        c_group_search_sub.finishLoading(activity);
        UiHelper.showToast(activity.context, activity.getString(R.string.http_error_connecte_server));
    }
}
