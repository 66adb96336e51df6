/*
 * Opens c_group_search_sub for a category tapped on c_group_search. It hides the keyboard first,
 * then passes the category's id and name as the category_id and category_name extras.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.group.model.UserInfo;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final c_group_search activity;

    GroupSearchCategoryItemClickListener(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceUtils.hideSoftInput(activity.context, activity.headerView);
        // Position 0 is the header row and does nothing.
        if (position != 0) {
            // list entries are offset by one (the header row) from the clicked position
            UserInfo user = activity.categoryList.get(position - 1);
            // For position 3 the entry is categoryList.get(2). Both its id and name must be
            // non-empty, otherwise an error toast replaces the navigation.
            if (!TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getName())) {
                Intent intent = new Intent(activity.context, c_group_search_sub.class);
                intent.putExtra("category_id", user.getId());
                intent.putExtra("category_name", user.getName());
                UiHelper.startActivity(activity.context, Boolean.valueOf(false), intent);
            } else {
                UiHelper.showToast(activity.context, "获取群组分类信息错误");
            }
        }
    }
}
