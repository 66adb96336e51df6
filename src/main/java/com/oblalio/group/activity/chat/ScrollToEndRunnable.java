/*
 * Moves the reply list to its end by selecting the adapter's item count, without refreshing data.
 * It does nothing while the list or adapter is unset.
 */
package com.oblalio.group.activity.chat;

final class ScrollToEndRunnable implements Runnable {

    final c_fragment_activity_replay_post replayActivity;

    ScrollToEndRunnable(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void run() {
        if(this.replayActivity.replyListView != null && this.replayActivity.replyAdapter != null) {
            this.replayActivity.replyListView.setSelection(this.replayActivity.replyAdapter.getCount());
        }

    }
}
