/*
 * Save button handler that shows progress and then does the save work on a background thread,
 * choosing the thread by the activity's type.
 */
package com.oblalio.group.activity;

import android.view.View;

final class CropSaveListener implements View.OnClickListener {
    final c_crop_image_activity activity;

    CropSaveListener(c_crop_image_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A type of "crop" starts CropSaveThread. Any other value writes the whole source bitmap
        // as a PNG through CropWriteThread.
        if (this.activity.type.equals("crop")) {
            c_crop_image_activity.showProgress(this.activity);
            new CropSaveThread(this).start();
            return;
        }
        c_crop_image_activity.showProgress(this.activity);
        new CropWriteThread(this).start();
    }
}
