/*
 * Handles the result of loading group categories for c_group_search_all. On success the first
 * parameter is cast to a list of UserInfo and handed to setCategories. Any failure shows a toast
 * instead.
 */
package com.oblalio.group.activity;

import java.util.List;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.UserInfo;
import com.oblalio.library.util.UiHelper;

final class GroupSearchAllCategoryCallback implements ResultCallback {
    final c_group_search_all activity;

    GroupSearchAllCategoryCallback(c_group_search_all activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object... params) {
        activity.setCategories((List<UserInfo>) params[0]);
    }

    @Override
    public final void onFailure(Object... params) {
        UiHelper.showToast(activity.context, "获取群分类列表信息失败");
    }
}
