/*
 * Saves the cropped image off the UI thread and writes the result into fields of the owning
 * activity. It picks an output path, takes the crop bitmap, encodes it as JPEG or PNG, then posts
 * either a success or a failure runnable back to the UI thread.
 */
package com.oblalio.group.activity;

import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.ImageUtil;

final class CropSaveThread extends Thread {
    final CropSaveListener parent;

    CropSaveThread(CropSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            // This path is provisional and is replaced by whatever the save call returns.
            this.parent.activity.outputPath = FileUtils
                    .getPicFilePath();
            this.parent.activity.sourceBitmap = this.parent.activity.mCropImageView
                    .getCropImage();
            // A missing or recycled bitmap cannot be encoded, so failure is posted and nothing is
            // written.
            if (this.parent.activity.sourceBitmap == null
                    || this.parent.activity.sourceBitmap
                    .isRecycled()) {
                this.parent.activity
                        .runOnUiThread(new CropSaveFailRunnable(this));
                return;
            } else if (this.parent.activity.imgCropType == null
                    || !"1"
                    .equals(this.parent.activity.imgCropType)) {
                // Only an imgCropType of exactly "1" selects PNG, so null or any other value falls
                // through to JPEG.
                this.parent.activity.outputPath = ImageUtil.saveJpeg(
                        this.parent.activity.sourceBitmap,
                        this.parent.activity.outputPath);
            } else {
                this.parent.activity.outputPath = ImageUtil.savePng(
                        this.parent.activity.sourceBitmap,
                        this.parent.activity.outputPath);
            }
            // Success is reported through runOnUiThread because Android views may only be touched
            // on the main thread.
            this.parent.activity.runOnUiThread(new CropSaveUiRunnable(this));
        } catch (Exception e) {
            // Any exception, including one from choosing the path, ends in the same failure
            // runnable.
            e.printStackTrace();
            this.parent.activity
                    .runOnUiThread(new CropSaveFailRunnable(this));
        }
    }
}
