/*
 * Delayed step posted by ShowKeyboardRunnable. It refreshes the reply adapter and selects the
 * position equal to the item count, one past the last index, which moves the list to its end.
 */
package com.oblalio.group.activity.chat;

final class ScrollToBottomRunnable implements Runnable {

    final ShowKeyboardRunnable parentRunnable;

    ScrollToBottomRunnable(ShowKeyboardRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    @Override
    public final void run() {
        if(this.parentRunnable.replayActivity.replyAdapter != null) {
            this.parentRunnable.replayActivity.replyAdapter.notifyDataSetChanged();
            this.parentRunnable.replayActivity.replyListView.setSelection(this.parentRunnable.replayActivity.replyAdapter.getCount());
        }
    }
}
