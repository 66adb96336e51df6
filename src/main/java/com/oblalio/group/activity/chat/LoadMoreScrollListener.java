/*
 * Scroll listener that asks the fragment for more items when scrolling stops with the last list
 * row visible.
 */
package com.oblalio.group.activity.chat;

import android.widget.AbsListView;

final class LoadMoreScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final GroupChatFragment owner;

    LoadMoreScrollListener(GroupChatFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int i)
    {
        // 0 is SCROLL_STATE_IDLE, so the request fires once per stop rather than on every scroll
        // frame; onScroll does nothing.
        if(i == 0 && owner.listView.getLastVisiblePosition() == owner.listView.getCount() - 1)
        {
            GroupChatFragment.requestOnce(owner);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int i, int j, int k)
    {
    }
}
