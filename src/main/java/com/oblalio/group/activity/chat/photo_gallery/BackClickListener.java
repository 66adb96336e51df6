/*
 * Back button handler for the image grid screen: it sets result -1 (RESULT_OK) for the caller and
 * then closes the screen with the finish animation.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final c_fragment_activity_grid_iamge_view activity;

    BackClickListener(c_fragment_activity_grid_iamge_view activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(-1);
        activity.finishWithAnimation();
    }
}
