/*
 * Receives progress reports and the final response of the big head upload for the head dialog.
 * Progress is shown as one combined percentage that counts the small head's bytes too. A good
 * response stores bigHeadUrl and sends message 2 on the UI handler. A parse error or a failure
 * posts an error task to the UI thread.
 */
package com.oblalio.group.activity;

import android.util.Log;

import com.oblalio.im.R;
import com.oblalio.library.callback.ObjectCallback;

import org.json.JSONObject;

final class BigHeadUploadCallback implements ObjectCallback {
    final c_user_head_dialog dialog;

    BigHeadUploadCallback(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLongResult(Long size) {
        // The bytes of the small head are added before scaling, so smallTotalSize 200, size 300
        // and bigTotalSize 1000 give 50.
        int pt = (int) (((this.dialog.smallTotalSize + size.longValue()) * 100) / this.dialog.bigTotalSize);
        Log.d("c_user_head_dialog", "upload_crop_src_big_head_to_svr pt:" + pt);
        if (pt <= 100 && pt >= this.dialog.currentProgress) {
            this.dialog.updateProgress(pt);
        }
    }

    @Override
    public final void onStringObjectResult(String result, Object object) {
        try {
            JSONObject big_content = new JSONObject(result).getJSONObject("content");
            this.dialog.bigHeadUrl = big_content.getString("url").toString();
            c_user_head_dialog.hideLoading(this.dialog);
            if (this.dialog.cropType.equals("1")) {
                if (this.dialog.smallHeadUrl.startsWith("http://") && this.dialog.bigHeadUrl.startsWith("http://")) {
                    this.dialog.uiHandler.sendEmptyMessage(2);
                } else {
                    this.dialog.showError(R.string.update_show_fail_error);
                }
            } else {
                this.dialog.uiHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.dialog.runOnUiThread(new BigHeadUploadErrorTask(this));
        }
    }

    @Override
    public final void onObjectResult(Object object) {
        this.dialog.runOnUiThread(new BigHeadUploadFailTask(this));
    }
}
