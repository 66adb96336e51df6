/*
 * Receives avatar upload events for c_user_head_dialog: progress values, the server reply string
 * and a failure object. A non-empty reply that parses clears activity.uploading, stores
 * content.url in activity.headUrl, and then calls access$3100 and onHeadUploaded. An empty reply,
 * an exception or a failure each post their own Runnable to the UI thread.
 */
package com.oblalio.group.activity;

import android.util.Log;

import com.oblalio.library.callback.ObjectCallback;

import org.json.JSONObject;

/**
 * 头像上传回调：上传进度、服务器返回结果与失败处理。
 */
final class HeadUploadListener implements ObjectCallback {

    final c_user_head_dialog activity;

    HeadUploadListener(c_user_head_dialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongResult(Long progress) {
        // Progress is scaled against activity.uploadFileSize in long arithmetic. For example, 512
        // of 2048 gives 25.
        int pt = (int) (progress * 100L / activity.uploadFileSize);
        Log.d("c_user_head_dialog",
                "upload_crop_small_head_to_svr pt:" + pt);
        // Only values up to 100 and not below activity.uploadProgress are passed on, so the shown
        // percentage does not move backwards.
        if (pt <= 100 && pt >= activity.uploadProgress) {
            activity.updateUploadProgress(pt);
        }
    }

    @Override
    public final void onStringObjectResult(String result, Object param) {
        try {
            if (!"".equals(result)) {
                JSONObject obj =
                        com.oblalio.library.util.JsonUtils.parse(result);
                if (obj != null) {
                    activity.uploading = false;
                    // The parsed object is replaced by its "content" child. A reply lacking
                    // content or url throws after uploading is already cleared, and goes to
                    // UploadErrorTask.
                    obj = obj.getJSONObject("content");
                    activity.headUrl = obj.getString("url").toString();
                    c_user_head_dialog.access$3100(activity);
                    activity.onHeadUploaded();
                }
            } else {
                activity.runOnUiThread(new UploadEmptyResponseTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new UploadErrorTask(this));
        }
    }

    @Override
    public final void onObjectResult(Object extra) {
        activity.runOnUiThread(new UploadFailureTask(this));
    }
}
