/*
 * Hides the soft keyboard when the user starts dragging the contact list. It reaches the activity
 * through the runnable that installed it and holds no activity reference of its own.
 */
package com.oblalio.group.activity;

import android.widget.AbsListView;

import com.oblalio.library.util.DeviceUtils;

final class FindFriendScrollListener implements AbsListView.OnScrollListener {
    final FindFriendAdapterRunnable adapterRunnable;

    FindFriendScrollListener(FindFriendAdapterRunnable adapterRunnable) {
        this.adapterRunnable = adapterRunnable;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch drag triggers this; fling and idle states are ignored. The keyboard is
        // hidden only while an input method is active.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && DeviceUtils.isInputMethodActive(this.adapterRunnable.activity.getApplicationContext())) {
            DeviceUtils.hideSoftInput(this.adapterRunnable.activity.getApplicationContext(), view);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
