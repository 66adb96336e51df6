/*
 * Opens the image grid for a folder tapped in the gallery list. It looks up the ImageFolder at the
 * tapped position, queries the images under the parent directory of its path, and passes both the
 * result and that directory to openGridView.
 */
package com.oblalio.group.activity.chat.photo_gallery;

import android.view.View;
import android.widget.AdapterView;

import com.oblalio.group.util.GroupHelper;

import java.io.File;
import java.util.ArrayList;

final class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final c_fragment_activity_photo_gallery activity;

    FolderItemClickListener(c_fragment_activity_photo_gallery c_fragment_activity_photo_gallery1)
    {
        activity = c_fragment_activity_photo_gallery1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            File file = new File(((ImageFolder)activity.folders.get(i)).path);
            // The parent directory is used, not the path itself; for example, a path of
            // /sdcard/DCIM/Camera/a.jpg queries /sdcard/DCIM/Camera. Any failure, such as an
            // out-of-range position, is only printed.
            ArrayList arraylist = GroupHelper.queryImagesByPath(activity.getApplicationContext(), file.getParent());
            activity.openGridView(arraylist, file.getParent());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
