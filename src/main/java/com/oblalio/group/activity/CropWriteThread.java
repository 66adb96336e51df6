/*
 * Background thread that saves the activity's current source bitmap as a PNG at its output path.
 * It then hands off to CropFinishRunnable on the UI thread.
 */
package com.oblalio.group.activity;

import com.oblalio.library.util.ImageUtil;

final class CropWriteThread extends Thread {
    final CropSaveListener parent;

    CropWriteThread(CropSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        super.run();
        ImageUtil.savePng(this.parent.activity.mBitmap_src,
                this.parent.activity.outputPath);
        this.parent.activity.runOnUiThread(new CropFinishRunnable(this));
    }
}
