/*
 * Sends an empty message with what set to 0 to the activity's handler when run.
 */
package com.oblalio.group.activity;

final class SearchPasswordDelayRunnable implements Runnable {
    final c_user_search_password activity;

    SearchPasswordDelayRunnable(c_user_search_password activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
