/*
 * Opens c_group_search_sub for the tapped category. It first hides the keyboard, using the title
 * view, then passes the category's id and name as the category_id and category_name extras.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

final class GroupSearchAllCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final c_group_search_all activity;

    GroupSearchAllCategoryItemClickListener(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceUtils.hideSoftInput(activity.context, activity.titleView);
        Intent intent = new Intent(activity.context, c_group_search_sub.class);
        // The position maps straight to categoryList with no header offset, so position 2 reads
        // entry 2.
        intent.putExtra("category_id", activity.categoryList.get(position).getId());
        intent.putExtra("category_name", activity.categoryList.get(position).getName());
        UiHelper.startActivity(activity.context, Boolean.valueOf(false), intent);
    }
}
