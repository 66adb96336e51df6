/*
 * Runs after the 300 ms delay set by DelayedClickListener. It hides the activity's register
 * button, then scrolls the scroll view to its bottom.
 */
package com.oblalio.group.activity;

import android.view.View;
import android.widget.ScrollView;

final class HideViewRunnable implements Runnable {
    final DelayedClickListener clickListener;

    HideViewRunnable(DelayedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.btn_register.setVisibility(View.GONE);
        clickListener.activity.layout_scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
