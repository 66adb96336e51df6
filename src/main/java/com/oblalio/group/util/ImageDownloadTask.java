/*
 * Background job queued by ImageLoader.executeDownload: refreshes the cached copy of an image URL
 * and shares it through the path chosen by platform, passing the flag on to the result callback.
 * Platform 1 uploads a status with WeiboShareManager and then requests a friendship, platform 2
 * publishes the decoded bitmap through WeiboManager and then calls ImageTasks.initAttention, and
 * platform 4 goes through ImageTasks.uploadFile. Any other platform value only refreshes the
 * cache.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.oblalio.group.share.WeiboManager;
import com.oblalio.group.share.WeiboShareManager;
import com.oblalio.library.util.ImageUtil;

import java.io.File;

final class ImageDownloadTask implements Runnable {

    final String url;
    /**
     * Selects the share path: 1, 2 or 4.
     */
    final int platform;
    final Context context;
    final String shareMessage;
    /**
     * Passed to the success callback, which sends a type notification only when it is 1.
     */
    final int flag;

    ImageDownloadTask(String str, int i, Context context, String str2, int i2) {
        this.url = str;
        this.platform = i;
        this.context = context;
        this.shareMessage = str2;
        this.flag = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!"".equals(this.url)) {
            String fileName = ImageUtil.getCachePath(this.url);
            File file = new File(fileName);
            // drop cached files too small to be a complete image
            if (file.exists() && file.length() < 35000L) {
                file.delete();
            }
            String cachedFile = ImageUtil.downloadToCache(this.url);
            if (this.platform == 1 && cachedFile != null && !"".equals(cachedFile)) {
                Context context = this.context;
                String message = this.shareMessage;
                int flag = this.flag;
                WeiboShareManager.getInstance().uploadStatus(context, message, cachedFile, new AvatarSuccessCallback(flag, context));
                WeiboShareManager.getInstance().createFriendship(this.context, new SinaAttentionCallback(this));
            }
            if (this.platform == 2) {
                Bitmap bitmap = BitmapFactory.decodeFile(cachedFile);
                Context context = this.context;
                String message = this.shareMessage;
                int flag = this.flag;
                // The callback is registered on the shared WeiboManager before the publish call.
                WeiboManager.getInstance().setCallback(new CoverSuccessCallback(flag, context));
                WeiboManager.getInstance().publishStatusWithImage(context, message, bitmap);
                ImageTasks.initAttention(this.context);
            }
            // uploadFile itself does nothing when the file is missing.
            if (this.platform == 4 && cachedFile != null) {
                ImageTasks.uploadFile(this.context, this.shareMessage, cachedFile, this.flag);
            }
        }
    }
}
