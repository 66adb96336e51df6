/*
 * Receives the recently contacted people. A success carrying exactly one result replaces
 * recentPeople and the adapter's rows, which replaces the cached list shown at startup. Any other
 * result count is ignored, and a failure shows a toast.
 */
package com.oblalio.group.at;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class  RecentPeopleCallback implements ResultCallback {
    final c_at_members_list membersList;

    RecentPeopleCallback(c_at_members_list members) {
        membersList = members;
    }

    @Override
    public final void onSuccess(Object... results) {
        if (results != null && results.length == 1) {
            membersList.recentPeople = (List) results[0];
            membersList.memberAdapter.setMembers(membersList.recentPeople);
            membersList.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(Object... results) {
        UiHelper.showToast(membersList.activity, "获取常联系的人失败");
    }

}
