package com.oblalio.group.activity;

final class CropSaveUiRunnable implements Runnable {
    final CropSaveThread task;

    CropSaveUiRunnable(CropSaveThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.parent.activity.hideProgress();
        this.task.parent.activity.finishCropSave();
    }
}
