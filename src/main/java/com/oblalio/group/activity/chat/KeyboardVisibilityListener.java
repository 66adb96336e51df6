/*
 * Global layout listener that infers whether the soft keyboard is open by comparing the reply
 * layout's height with its root view's. It stores the result in the activity's loaded flag.
 */
package com.oblalio.group.activity.chat;

import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final c_fragment_activity_replay_post replayActivity;

    KeyboardVisibilityListener(c_fragment_activity_replay_post replayActivity) {
        this.replayActivity = replayActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDiff = this.replayActivity.replyLayout.getRootView().getHeight() - this.replayActivity.replyLayout.getHeight();
        // For example, a root of 1920 and a layout of 1100 differ by 820, so loaded becomes true.
        // A difference of 100 or less sets it false.
        if(heightDiff > 100) {
            this.replayActivity.loaded = true;
        } else {
            this.replayActivity.loaded = false;
        }

    }
}
