/*
 * Drives the fans list from scroll events. While the user drags or flings, the soft keyboard is
 * hidden if it is open. When scrolling stops with the last row visible, the activity is asked for
 * the next page. The activity's requesting flag, which is set and cleared by the request callback,
 * blocks that request while one is pending and after a short last page.
 */
package com.oblalio.group.at;

import android.widget.AbsListView;

import com.oblalio.group.util.AppUtils;
import com.oblalio.library.util.DeviceUtils;

final class AtFansScrollListener implements AbsListView.OnScrollListener {
    final c_at_fans_list fansList;

    AtFansScrollListener(c_at_fans_list fans) {
        fansList = fans;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (AppUtils.isInputMethodActive(fansList.getApplicationContext())) {
                    DeviceUtils.hideSoftInput(fansList.getApplicationContext(),
                            fansList.searchEdit);
                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The adapter must already hold rows, so an empty list never triggers paging.
                if (fansList != null && fansList.adapter.getCount() > 0
                        && !fansList.requesting) {

                    // ListView.getCount includes any header or footer views, so the last visible
                    // position must equal that total minus one. For example, 25 rows plus one
                    // footer give 26, so position 25 must be visible.
                    if (fansList.fansListView.getLastVisiblePosition() == fansList.fansListView.getCount() - 1) {
                        fansList.loadMore();
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                               final int visibleItemCount, final int totalItemCount) {
    }
}
