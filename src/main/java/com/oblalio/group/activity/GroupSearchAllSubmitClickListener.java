/*
 * Starts a fresh group name search on c_group_search_all from the search box text, or shows a
 * toast asking for a name when the text is empty.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchAllSubmitClickListener implements View.OnClickListener {
    final c_group_search_all activity;

    GroupSearchAllSubmitClickListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchText = activity.searchEdit.getText().toString();
        // The text is not trimmed, so spaces alone still start a search.
        if (activity.searchText.length() != 0) {
            c_group_search_all.resetSearch(activity);
            activity.groupList.clear();
            // Showing the footer again lets the scroll listener page on.
            activity.loadMoreView.setVisibility(0);
            DeviceUtils.hideSoftInput(activity.context, v);
            c_group_search_all.searchGroups(activity,activity.searchText, true);
        } else {
            UiHelper.showToast(activity.context, "请输入群名称");
        }
    }
}
