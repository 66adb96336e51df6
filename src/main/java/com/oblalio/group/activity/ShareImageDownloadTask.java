package com.oblalio.group.activity;

import android.graphics.BitmapFactory;

import com.oblalio.library.util.ImageUtil;

import java.io.File;

/**
 * Background job that makes sure the share image is cached, decodes its thumbnail and then sends
 * the Weixin webpage.
 */
final class ShareImageDownloadTask implements Runnable {
    final c_user_group_share shareActivity;
    final String imagePath;

    ShareImageDownloadTask(c_user_group_share activity, String imagePath) {
        this.shareActivity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        if (!"".equals(this.imagePath)) {
            File file = new File(ImageUtil.getCachePath(this.imagePath));
            // A thumbnail is decoded from the cached file, whether it already existed or was
            // just downloaded.
            if (file.exists() && file.length() > 0) {
                this.shareActivity.extraText = ImageUtil.downloadToCache(this.imagePath);
                this.shareActivity.thumbBitmap = BitmapFactory.decodeFile(this.shareActivity.extraText);
            } else {
                // The return value of this call is discarded.
                ImageUtil.getCachePath(this.imagePath);
                this.shareActivity.extraText = ImageUtil.downloadToCache(this.imagePath);
                this.shareActivity.thumbBitmap = BitmapFactory.decodeFile(this.shareActivity.extraText);
            }
            // Runs on both branches, whether or not a thumbnail is present.
            this.shareActivity.sendWeixinWebpage();
        }
    }
}
