/*
 * Background job queued by ImageTasks.loadImageAsync: caches the image at a URL, then calls
 * ImageTasks.uploadPhoto with the same URL string, share message and handler.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.os.Handler;

import com.oblalio.library.util.ImageUtil;

final class CacheImageTask implements Runnable {

    final String imageUrl;
    final Context context;
    final String shareMessage;
    final Handler handler;

    CacheImageTask(String str, Context context, String str2, Handler handler) {
        this.imageUrl = str;
        this.context = context;
        this.shareMessage = str2;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An empty URL ends the task at once with no upload.
        if (!"".equals(this.imageUrl)) {
            String fileName = ImageUtil.downloadToCache(this.imageUrl);
            // The upload follows only when downloadToCache returns a non-empty name.
            if (fileName != null && !"".equals(fileName)) {
                ImageTasks.uploadPhoto(this.context, this.shareMessage, this.imageUrl, this.handler);
            }
        }
    }
}
