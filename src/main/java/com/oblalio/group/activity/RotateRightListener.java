/*
 * Rotates the crop source bitmap by +90 degrees and shows the result. The rotated bitmap replaces
 * mBitmap_src, so a later save through CropWriteThread writes the rotated image.
 */
package com.oblalio.group.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class RotateRightListener implements View.OnClickListener {
    final c_crop_image_activity activity;

    RotateRightListener(c_crop_image_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mBitmap_src = c_crop_image_activity.rotateBitmap(
                this.activity.mBitmap_src, 90);
        this.activity.mCropImageView.setDrawable(new BitmapDrawable(this.activity.getResources(),
                this.activity.mBitmap_src));
    }
}
