/*
 * UI-thread step that UpdateCheckTask posts after it stores new update info. It tells the task's
 * callback that an update is available.
 */
package com.oblalio.group.activity;

import com.oblalio.group.bean.UpdateInfo;

final class UpdateAvailableRunnable implements Runnable {
    final UpdateCheckTask task;

    UpdateAvailableRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        UpdateCheckCallback callback = task.callback;
        UpdateInfo updateInfo = c_app_update.updateInfo;
        callback.onUpdateAvailable();
    }
}
