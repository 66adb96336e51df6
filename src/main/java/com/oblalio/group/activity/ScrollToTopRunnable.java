/*
 * When run, scrolls the activity's scroll view to the absolute position x 0, y 200 pixels.
 */
package com.oblalio.group.activity;

final class ScrollToTopRunnable implements Runnable {
    final c_user_exit_loging activity;

    ScrollToTopRunnable(c_user_exit_loging activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.layout_scrollView.scrollTo(0, 200);
    }
}
