/*
 * Tracks the small head upload for the head dialog. Progress reports move the dialog's bar and can
 * schedule a stall check. A good response stores smallHeadUrl and sends message 2 on the UI
 * handler. Empty, unparsable and failed results are passed to HeadUploadRetryTask,
 * HeadUploadResetTask and HeadUploadCancelTask on the UI thread.
 */
package com.oblalio.group.activity;

import android.util.Log;

import com.oblalio.im.R;
import com.oblalio.library.callback.ObjectCallback;
import com.oblalio.library.util.JsonUtils;

import org.json.JSONObject;

final class SmallHeadUploadCallback implements ObjectCallback {
    final c_user_head_dialog dialog;

    SmallHeadUploadCallback(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLongResult(Long size) {
        // pt is the percentage of smallTotalSize sent so far, rounded down; 450 of 1000 bytes
        // gives 45. lastProgress takes pt even when the bar does not.
        int pt = (int) ((size.longValue() * 100) / this.dialog.smallTotalSize);
        this.dialog.lastProgress = pt;
        // Every report that finds smallCheckCount at 0 posts its own check, carrying its own pt.
        if (this.dialog.smallCheckCount == 0) {
            // check after 10 s whether the upload progress has moved on from pt
            this.dialog.uiHandler.postDelayed(new SmallHeadUploadCheckTask(this, pt), 10000);
        }
        Log.d("c_user_head_dialog", "upload_crop_small_head_to_svr_single pt:" + pt);
        // Only values no higher than 100 and not below currentProgress reach the bar, so this
        // method never moves the bar backward.
        if (pt <= 100 && pt >= this.dialog.currentProgress) {
            this.dialog.updateProgress(pt);
        }
    }

    @Override
    public final void onStringObjectResult(String result, Object object) {
        try {
            // An empty response is not parsed and goes straight to HeadUploadRetryTask.
            if ("".equals(result)) {
                this.dialog.runOnUiThread(new HeadUploadRetryTask(this));
                return;
            }
            Log.d("c_user_head_dialog", "hcus_uploading_completed s_ok :" + result);
            JSONObject jsonObject = JsonUtils.parse(result);
            // A null parse does nothing further. Otherwise smallUploadDone is set before the URL
            // is read, so a pending stall check stops even if reading the URL then throws.
            if (jsonObject != null) {
                this.dialog.smallUploadDone = true;
                this.dialog.smallHeadUrl = jsonObject.getJSONObject("content").getString("url").toString();
                if (this.dialog.smallHeadUrl.startsWith("http://")) {
                    this.dialog.uiHandler.sendEmptyMessage(2);
                } else {
                    this.dialog.showError(R.string.update_show_fail_error);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            this.dialog.runOnUiThread(new HeadUploadResetTask(this));
        }
    }

    @Override
    public final void onObjectResult(Object object) {
        this.dialog.runOnUiThread(new HeadUploadCancelTask(this));
    }
}
