/*
 * UI-thread completion step for CropSaveThread: it hides progress, then ends the crop activity by
 * returning its result.
 */
package com.oblalio.group.activity;

final class CropSaveUiRunnable implements Runnable {
    final CropSaveThread task;

    CropSaveUiRunnable(CropSaveThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.parent.activity.dismissProgress();
        c_crop_image_activity.finishWithResult(this.task.parent.activity);
    }
}
