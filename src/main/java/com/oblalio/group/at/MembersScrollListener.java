/*
 * Requests the next page of topic participants when scrolling goes idle (state 0) with the last
 * row visible, the footer hidden and no load running. TopicPeopleCallback leaves loading true
 * after a short page, and this stops any further paging.
 */
package com.oblalio.group.at;

import android.view.View;
import android.widget.AbsListView;

final class MembersScrollListener implements AbsListView.OnScrollListener {
    final c_at_members_list membersList;

    MembersScrollListener(c_at_members_list members) {
        membersList = members;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == 0 && membersList.memberListView.getLastVisiblePosition() == membersList.memberListView.getCount() - 1
                 && membersList.footerView.getVisibility() == View.GONE && !membersList.loading) {
            c_at_members_list.loadMoreTopicMembers(membersList);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
