/*
 * Forwards a tap on its view to the gallery activity's takePhoto.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;

final class GalleryTakePhotoClickListener implements View.OnClickListener
{
    /**
     * The gallery screen that receives every tap; it is set once at construction and is final.
     */
    final c_fragment_activity_photo_gallery activity;

    GalleryTakePhotoClickListener(c_fragment_activity_photo_gallery c_fragment_activity_photo_gallery1)
    {
        activity = c_fragment_activity_photo_gallery1;
    }

    @Override
    public final void onClick(View view)
    {
        // This listener starts a photo capture rather than going back, whatever the class name
        // suggests.
        activity.takePhoto();
    }
}
