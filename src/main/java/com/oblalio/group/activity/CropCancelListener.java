/*
 * Click handler that closes the crop screen without saving. It leaves through the finish
 * enter/exit animation pair instead of the default transition.
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class CropCancelListener implements View.OnClickListener {
    final c_crop_image_activity activity;

    CropCancelListener(c_crop_image_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.finishWithAnimation(this.activity, R.anim.activity_finish_enter,
                R.anim.activity_finish_exit);
    }
}
