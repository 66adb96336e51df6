/*
 * Appends one page of topic participants to the member adapter. A page of fewer than 20 rows is
 * taken as the last: loading stays true, which blocks MembersScrollListener, and the footer goes
 * to state 2. A full page, or a null list, clears loading and hides the footer, so the next idle
 * scroll at the bottom can fetch more. A failure also hides the footer and clears loading, so
 * paging can be tried again.
 */
package com.oblalio.group.at;

import com.oblalio.group.group.ResultCallback;
import com.oblalio.library.util.UiHelper;

import java.util.List;

final class TopicPeopleCallback implements ResultCallback
{

    final c_at_members_list membersList;

    TopicPeopleCallback(c_at_members_list members)
    {
        membersList = members;
    }

    public final void onSuccess(Object aobj[])
    {
        if(aobj != null && aobj.length == 1)
        {
            membersList.topicPeople = (List)aobj[0];
            membersList.memberAdapter.appendExtraMembers(membersList.topicPeople);
            membersList.memberAdapter.notifyDataSetChanged();
            if(membersList.topicPeople != null && membersList.topicPeople.size() < 20)
            {
                membersList.loading = true;
                c_at_members_list.updateFooterState(membersList, 2);
            } else
            {
                membersList.loading = false;
                c_at_members_list.updateFooterState(membersList, 3);
            }
        }
    }

    public final void onFailure(Object aobj[])
    {
        UiHelper.showToast(membersList.activity, "获取参与本话题的人失败");
        c_at_members_list.updateFooterState(membersList, 3);
        membersList.loading = false;
    }
}
