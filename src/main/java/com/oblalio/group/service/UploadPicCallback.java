/*
 * Continues a picture upload that PicCompressTask started, once the thumbnail post returns. Both
 * result paths delete the local thumbnail file unless it is the source picture itself, then call
 * uploadPicture with the same task data, so the chain moves on whether or not the post gave a url.
 */
package com.oblalio.group.service;

import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;
import com.oblalio.library.callback.ObjectCallback;

import java.io.File;

import org.json.JSONObject;

final class UploadPicCallback implements ObjectCallback {

    final PicCompressTask task;
    final String[] urls;
    UploadPicCallback(final PicCompressTask task, final String[] urls) {

        this.task = task;
        this.urls = urls;
    }
    @Override
    public final void onLongResult(Long LongResult) {

    }

    @Override
    public final void onObjectResult(Object objResult) {

        // The equality check keeps the original picture on disk when no separate thumbnail file
        // was made.
        if (!urls[0].equals(task.path)) {
            new File(urls[0]).delete();
        }
        urls[0] = null;

        // upload next file
        c_service_message_handle.uploadPicture(task.service, task.context, task.index, urls, task.path, task.picMessage);
    }

    @Override
    public final void onStringObjectResult(final String thumbZip, final Object objResult) {

        LogUtil.logPrintln("Upload pic to server", thumbZip);
        String thumbUrl = null;
        // Only a reply that starts with this exact prefix, with no spaces, is parsed; any other
        // text, or a parse error, leaves thumbUrl null.
        if (thumbZip.startsWith("{\"cmd\":100,\"content\":{\"status\":\"ok\",")) {
            try {
                JSONObject json = new JSONObject(thumbZip);
                JSONObject jsonObject = json.getJSONObject("content");
                thumbUrl = jsonObject.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!urls[0].equals(task.path)) {
            new File(urls[0]).delete();
        }
        // urls[0] changes from the local file path to the returned remote url, or to null when
        // none was found, and the same array is passed on.
        urls[0] = TextUtils.isEmpty(thumbUrl) ? null : thumbUrl;
        // upload next file
        c_service_message_handle.uploadPicture(task.service, task.context, task.index, urls, task.path, task.picMessage);
    }
}
