/*
 * Starts a new group name search on c_group_search from the search box text, or shows a toast
 * asking for a group name when the text is empty.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchSubmitClickListener implements View.OnClickListener {
    final c_group_search activity;

    GroupSearchSubmitClickListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchText = activity.searchEdit.getText().toString();
        if (activity.searchText.length() != 0) {
            c_group_search.resetSearch(activity);
            activity.groupList.clear();
            // resetSearch and clearing groupList come first so old results do not mix in; showing
            // the footer lets the scroll listener page on.
            activity.loadMoreView.setVisibility(0);
            DeviceUtils.hideSoftInput(activity.context, v);
            c_group_search.searchByName(activity,activity.searchText);
        } else {
            UiHelper.showToast(activity.context, "请输入群组名称");
        }
    }
}
