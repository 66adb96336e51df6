/*
 * Entry points for cover sharing: loadCover requests blog info for posId, and executeDownload
 * queues an ImageDownloadTask on the shared ImageTasks pool.
 */
package com.oblalio.group.util;

import android.content.Context;

public final class ImageLoader {

    public static void loadCover(Context context, int i, int posId) {
        // posId serves both as the requested id and as the download platform.
        GroupHelper.requestBlogInfo(context, "" + posId, new AvatarDownloadListener(context, i, posId));
    }

    public static void executeDownload(Context context, String url, String shareMessage, int i, int uid) {
        ImageTasks.executor.execute(new ImageDownloadTask(url, i, context, shareMessage, uid));
    }
}
