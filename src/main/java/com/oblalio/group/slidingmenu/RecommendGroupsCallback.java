/*
 * Forwards a successful recommended-group fetch that carries exactly one value to
 * RecommendGroupFragment.onGroupUpdate as a full replacement. Any other count is ignored. A
 * failure shows a toast using the fragment's stored activity.
 */
package com.oblalio.group.slidingmenu;

import com.oblalio.group.group.GroupUpdateType;
import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

final class RecommendGroupsCallback implements ResultCallback {
    final RecommendGroupFragment fragment;

    RecommendGroupsCallback(RecommendGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object... dataParams) {
        if (dataParams != null && dataParams.length == 1) {
            fragment.onGroupUpdate(
                    GroupUpdateType.GROUP_UPDATE_ALL,
                    dataParams[0]);
        }
    }

    @Override
    public final void onFailure(Object... dataParams) {
        UiHelper.showToast(fragment.activity,
                "获取推荐群列表信息失败");
    }
}
