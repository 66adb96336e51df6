/*
 * Runs on the reply activity. It asks the input method service for the keyboard, focuses the input
 * fragment when one exists, and posts ScrollToBottomRunnable on the list with a 400 ms delay.
 */
package com.oblalio.group.activity.chat;

import android.view.inputmethod.InputMethodManager;

/**
 * Opens the keyboard on the input box, then scrolls the reply list to the end.
 */
final class ShowKeyboardRunnable implements Runnable {

    final c_fragment_activity_replay_post replayActivity;

    ShowKeyboardRunnable(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.replayActivity.getSystemService("input_method");
        inputMethodManager.toggleSoftInput(0, 2);

        // A missing input fragment only skips focusing; the keyboard toggle and the delayed scroll
        // still run.
        if(this.replayActivity.inputFragment != null) {
            this.replayActivity.inputFragment.focusInput();
        }

        this.replayActivity.replyListView.postDelayed(new ScrollToBottomRunnable(this), 400L);
    }
}
