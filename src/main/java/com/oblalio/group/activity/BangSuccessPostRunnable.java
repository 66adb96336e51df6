/*
 * Posts message 1 to the activity's handler, which dismisses showDialog if present and finishes
 * the activity with its animation.
 */
package com.oblalio.group.activity;

/**
 * Asks the handler to close the screen.
 */
final class BangSuccessPostRunnable implements Runnable {

    final thirds_party_bang_success activity;

    BangSuccessPostRunnable(thirds_party_bang_success bangSuccess) {
        this.activity = bangSuccess;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(1);
    }

}
