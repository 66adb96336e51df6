/*
 * UI-thread step that reports onNoUpdate to the UpdateCheckTask callback. The task checks that
 * callback for null before posting this.
 */
package com.oblalio.group.activity;

final class UpdateNotNeededRunnable implements Runnable {
    final UpdateCheckTask task;

    UpdateNotNeededRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onNoUpdate();
    }
}
