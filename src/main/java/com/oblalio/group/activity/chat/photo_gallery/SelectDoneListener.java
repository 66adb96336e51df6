/*
 * Finishes the image grid with result -1 (RESULT_OK) and its exit animation when the done control
 * is tapped, so the caller treats the selection as confirmed.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;

final class SelectDoneListener implements View.OnClickListener
{
    final c_fragment_activity_grid_iamge_view activity;

    SelectDoneListener(c_fragment_activity_grid_iamge_view c_fragment_activity_grid_iamge_view1)
    {
        activity = c_fragment_activity_grid_iamge_view1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.setResult(-1);
        activity.finishWithAnimation();
    }
}
