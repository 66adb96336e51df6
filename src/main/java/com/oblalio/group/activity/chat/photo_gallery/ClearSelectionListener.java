/*
 * Posts the picked pictures on the default EventBus when there are any, clears the gallery's
 * shared static path cache, and then leaves the gallery.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;

import com.oblalio.group.activity.chat.c_fragment_activity_input;

import de.greenrobot.event.EventBus;

final class ClearSelectionListener implements View.OnClickListener
{
    final c_fragment_activity_photo_gallery activity;

    ClearSelectionListener(c_fragment_activity_photo_gallery c_fragment_activity_photo_gallery1)
    {
        activity = c_fragment_activity_photo_gallery1;
    }

    @Override
    public final void onClick(View view)
    {
        if(c_fragment_activity_input.selectedPictures != null)
            EventBus.getDefault().post(c_fragment_activity_input.selectedPictures);
        // The cache is static and shared by the gallery, so it is cleared here before the gallery
        // exits; a null cache is skipped.
        if(c_fragment_activity_photo_gallery.cachedPaths != null)
            c_fragment_activity_photo_gallery.cachedPaths.clear();
        activity.exitGallery();
    }
}
