/*
 * Shared background work for image sharing. One fixed pool of five threads runs CacheImageTask and
 * ImageDownloadTask jobs; loadUserAvatar and loadImageAsync lead to uploadPhoto, which sends a
 * JPEG stream through KaixinUploadTask, uploadFile sends a file through RenrenShareManager, and
 * initAttention publishes to a topic through WeiboManager.
 */
package com.oblalio.group.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.kaixin.connect.Kaixin;
import com.oblalio.group.share.ImageUploadHelper;
import com.oblalio.group.share.KaixinUploadTask;
import com.oblalio.group.share.RenrenShareManager;
import com.oblalio.group.share.WeiboManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageTasks {
    /**
     * At most five jobs run at once; further ones wait in the queue.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Registers AttentionTengCallback before publishToTopic so its result sets the preference.
     */
    public static void initAttention(Context context) {
        WeiboManager.getInstance().setCallback(new AttentionTengCallback(context));
        WeiboManager.getInstance().publishToTopic(context);
    }

    public static void loadImageAsync(Context context, String imageUrl, String shareMessage, Handler handler) {
        executor.execute(new CacheImageTask(imageUrl, context, shareMessage, handler));
    }

    /**
     * A missing or undecodable file leaves the stream null, and the upload still runs without an
     * image.
     */
    public static void uploadPhoto(Context context, String shareMessage, String imageUrl, Handler handler) {
        // Re-encodes at JPEG quality 100 into memory, so the upload receives a stream and not a
        // path.
        ByteArrayInputStream isBm = null;
        if (new File(imageUrl).exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(imageUrl);
            if (bmp != null) {
                ByteArrayOutputStream ost = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, ost);
                isBm = new ByteArrayInputStream(ost.toByteArray());
            }
        }
        KaixinUploadTask uploadTask = new KaixinUploadTask();
        ImageUploadHelper.getInstance();
        uploadTask.execute(Kaixin.getInstance(), handler, shareMessage, isBm, context);
    }

    public static void loadUserAvatar(Context context, int count, Handler handler) {
        // Always requests blog info id "1"; count decides in AvatarLoadListener whether the item's
        // enabled state is checked.
        GroupHelper.requestBlogInfo(context, "1", new AvatarLoadListener(context, count, handler));
    }

    /**
     * context must be an Activity because of the cast; a missing file means no upload and no
     * callback.
     */
    public static void uploadFile(Context context, String content, String path, int position) {
        File file = new File(path);
        if (file.exists()) {
            RenrenShareManager.getInstance().uploadPhoto((Activity) context, content, file, new UploadResultCallback(position, context));
        }
    }
}
