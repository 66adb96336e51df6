/*
 * UI-thread toast that UpdateCheckTask shows when any exception escapes the check. It uses the
 * same message as the bad-reply toast.
 */
package com.oblalio.group.activity;

import com.oblalio.library.util.UiHelper;

final class UpdateCheckFailedRunnable implements Runnable {
    final UpdateCheckTask task;

    UpdateCheckFailedRunnable(UpdateCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        UiHelper.showToast(task.context, "检查新版本出错");
    }
}
