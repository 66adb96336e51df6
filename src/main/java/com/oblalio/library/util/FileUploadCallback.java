/*
 * Handles the response to the first step of a two-step upload. It reads content.file_svr_url from
 * the JSON reply, then posts the local file to that URL, and CallbackResponseHandler handles the
 * final reply. Each failure path goes to onError: a null or empty response, unparseable JSON, a
 * missing content object or missing key, or an unreadable file.
 */
package com.oblalio.library.util;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblalio.library.callback.ObjectCallback;
import com.oblalio.library.callback.UploadCallback;

final class FileUploadCallback implements UploadCallback {
    final String filePath;
    final ObjectCallback callback;
    final Object tag;

    FileUploadCallback(String filePath, ObjectCallback callback, Object tag) {
        this.filePath = filePath;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onResponse(String response) {
        try {
            if (response == null) {
                onError();
            } else if (response.isEmpty()) {
                onError();
            } else {
                // JsonUtils.parse returns null rather than throwing on malformed text, which is
                // why a null check follows.
                JSONObject json = JsonUtils.parse(response);
                if (json == null) {
                    onError();
                } else {
                    // In org.json an absent key throws JSONException instead of returning null, so
                    // that case reaches onError through the outer catch.
                    JSONObject content = json.getJSONObject("content");
                    if (content == null) {
                        onError();
                    } else {
                        String url = content.getString("file_svr_url");
                        String path = this.filePath;
                        ObjectCallback objectCallback = this.callback;
                        Object obj = this.tag;
                        // upload the local file to the file server returned by the response
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        try {
                            // Throws FileNotFoundException when the path does not name a readable
                            // file. That case prints a stack trace and reports through onError.
                            params.put("name_uploaded_file", new File(path));
                            // The final result arrives through CallbackResponseHandler with the same
                            // callback and tag.
                            client.post(url, params, new CallbackResponseHandler(objectCallback, obj));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            onError();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            onError();
        }
    }

    @Override
    public final void onError() {
        // Failure is reported as onObjectResult with only the tag, so the caller can tell which
        // upload failed.
        this.callback.onObjectResult(this.tag);
    }
}
