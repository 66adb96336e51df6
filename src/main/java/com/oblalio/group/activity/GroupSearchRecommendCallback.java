/*
 * Feeds the recommended groups into c_group_search's recommendAdapter on success, and shows a
 * toast when loading fails.
 */
package com.oblalio.group.activity;

import java.util.List;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.library.util.UiHelper;

final class GroupSearchRecommendCallback implements ResultCallback {
    final c_group_search activity;

    GroupSearchRecommendCallback(c_group_search activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object... params) {
        // Only a single parameter is accepted; a null or differently sized array is ignored, and
        // the adapter keeps its old groups.
        if (params == null || params.length != 1) {
            return;
        }
        List<GroupDetail> mlist = (List<GroupDetail>) params[0];
        activity.recommendAdapter.setGroups(mlist);
    }

    @Override
    public final void onFailure(Object... params) {
        UiHelper.showToast(activity.context, "获取推荐公开群列表群信息失败");
    }
}
