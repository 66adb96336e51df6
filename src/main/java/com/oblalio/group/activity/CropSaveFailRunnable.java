/*
 * Runs on the UI thread after a crop save fails: it hides the progress indicator and shows the
 * save-failure toast.
 */
package com.oblalio.group.activity;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class CropSaveFailRunnable implements Runnable {
    final CropSaveThread task;

    CropSaveFailRunnable(CropSaveThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The activity is reached through the worker thread and its listener, since the runnable
        // holds no direct reference.
        this.task.parent.activity.dismissProgress();
        UiHelper.showToast(this.task.parent.activity,
                this.task.parent.activity.getResources()
                        .getString(R.string.crop_show_save_fail));
    }
}
