/*
 * Starts a name search inside c_group_search_sub from the search box text. It resets paging,
 * clears groupList, prepares the screen, hides the keyboard, retitles the screen and searches.
 * Empty text only shows a toast.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchSubSubmitClickListener implements View.OnClickListener {
    final c_group_search_sub activity;

    GroupSearchSubSubmitClickListener(c_group_search_sub activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchText = activity.searchEdit.getText().toString();
        if (activity.searchText.length() != 0) {
            c_group_search_sub.resetSearch(activity);
            activity.groupList.clear();
            c_group_search_sub.prepareSearch(activity);
            // The footer starts hidden here, and the search callback shows it again only after a
            // full page of 15.
            activity.loadMoreView.setVisibility(8);
            DeviceUtils.hideSoftInput(activity.context, v);
            activity.titleView.setText("搜索结果");
            c_group_search_sub.searchByName(activity,activity.searchText);
        } else {
            UiHelper.showToast(activity.context, "请输入群组名称");
        }
    }
}
