/*
 * Compresses one picture of a MessageBean in the background, then resumes the upload chain in
 * onPostExecute on the main thread. The result array holds a thumbnail path in slot 0 and the
 * compressed path in slot 1. When slot 0 is set, that file is posted first through
 * UploadPicCallback, which later calls uploadPicture; otherwise uploadPicture is called straight
 * away.
 */
package com.oblalio.group.service;

import android.content.Context;
import android.os.AsyncTask;

import com.oblalio.group.bean.MessageBean;
import com.oblalio.group.util.ServerRequests;
import com.oblalio.library.util.FileUtils;

final class PicCompressTask extends AsyncTask<String, Integer, String[]> {

    final c_service_message_handle service;
    final String path;
    final Context context;
    final int index;
    final MessageBean picMessage;
    PicCompressTask(final c_service_message_handle service, final String path, final Context context, final int index, final MessageBean picMessage) {

        this.service = service;
        this.path = path;
        this.context = context;
        this.index = index;
        this.picMessage = picMessage;
    }
    // compress image
    @Override
    protected final String[] doInBackground(final String... params) {

        final String[] urls = {null, path};

        // The screen density is truncated to an int, so 2.75 becomes 2; 1080 and false are passed
        // to compressImage as they are.
        urls[1] = FileUtils.compressImage(path, 1080, (int) context.getResources().getDisplayMetrics().density, false);

        return urls;
    }

    @Override
    protected final void onPostExecute(final String[] urls) {
        // if urls[0] is not null, upload the thumbnail
        if (urls[0] != null) {
            ServerRequests.postFile(urls[0], new UploadPicCallback(this, urls), null);
        } else {
            //upload next file
            c_service_message_handle.uploadPicture(service, context, index, urls, path, picMessage);

        }
    }
}
