/*
 * Scroll listener on the contact list that hides the keyboard when the user scrolls or flings, and
 * asks the fragment for the next page when scrolling stops at the last item.
 */
package com.oblalio.group.slidingmenu;

import android.widget.AbsListView;

final class MemberScrollListener implements AbsListView.OnScrollListener {
    final ContactListFragment fragment;

    MemberScrollListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                fragment.hideKeyboard();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Loads only when loadingMore is false and the last visible position equals count
                // minus one, e.g. position 29 in a list of 30 rows.
                if (!fragment.loadingMore && fragment.friendListView.getLastVisiblePosition() == fragment.friendListView.getCount() - 1) {
                    fragment.loadMoreFriends();
                    return;
                }
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
