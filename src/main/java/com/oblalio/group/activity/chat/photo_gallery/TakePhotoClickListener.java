/*
 * Starts the camera from the grid screen unless the selection is already full, in which case it
 * shows the limit toast instead. The new photo's path is written into the activity's fields first,
 * because the activity's result handler reads them back. Any exception is only printed.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;

import com.oblalio.group.log.CameraHelper;
import com.oblalio.library.util.DeviceUtils;

import java.io.File;

final class TakePhotoClickListener implements View.OnClickListener {
    final c_fragment_activity_grid_iamge_view activity;

    TakePhotoClickListener(c_fragment_activity_grid_iamge_view activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (c_fragment_activity_grid_iamge_view.isSelectionFull()) {
                c_fragment_activity_grid_iamge_view.showMaxPicToast(activity);
            } else {
                // The target folder is created when it is missing, so the camera has a place to
                // write.
                File folder = new File(activity.folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The name is a slash plus a generated id plus ".png", so the full path is
                // folderPath + "/<id>.png"; both parts stay on the activity for its request 276
                // result.
                activity.photoFileName = "/" + DeviceUtils.generateUuid() + ".png";
                activity.pendingImagePath = activity.folderPath + activity.photoFileName;
                CameraHelper.takePhoto(activity, activity.pendingImagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
