/*
 * Background job that refreshes the cached copy of a share image and then shares it by type. The
 * downloaded path is kept in the activity's extraText, which both share calls read. Type "1"
 * passes that path to shareSinaWithImage, type "2" decodes it into a bitmap for shareQqImage, and
 * any other type only downloads.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oblalio.library.util.ImageUtil;

import java.io.File;

final class ShareImageLoadTask implements Runnable {
    final c_user_group_share shareActivity;
    final String imagePath;
    final String imageType;

    ShareImageLoadTask(c_user_group_share activity, String image_path, String image_type) {
        this.shareActivity = activity;
        this.imagePath = image_path;
        this.imageType = image_type;
    }

    @Override
    public final void run() {
        // An empty image path does nothing at all.
        if (!"".equals(this.imagePath)) {
            String path = ImageUtil.getCachePath(this.imagePath);
            File file = new File(path);
            // A cached file smaller than 35000 bytes, for example 20000, is deleted before
            // downloadToCache is called. A file of 35000 bytes or more is kept.
            if (file.exists() && file.length() < 35000) {
                file.delete();
            }
            this.shareActivity.extraText = ImageUtil.downloadToCache(this.imagePath);

            if("1".equals(this.imageType)) {
            	shareActivity.shareSinaWithImage(shareActivity.shareContent, shareActivity.extraText);
            
            } else if ("2".equals(this.imageType)) {
            	Bitmap bm = BitmapFactory.decodeFile(shareActivity.extraText);
                shareActivity.shareQqImage(shareActivity.shareContent, bm);

            }
        }
    }
}
