/*
 * On click, returns the prepared picture path and thumbnail size to the caller as a RESULT_OK
 * intent with a custom action, then closes the pager.
 */
package com.oblalio.group.photoview.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class UploadFinishClickListener implements View.OnClickListener {

    final ShowPictureRunnable runnable;

    UploadFinishClickListener(ShowPictureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent("com.oblalio.groupdefine_activity_broadcast_action_upload_pic_scan_finish");
        it.putExtra("com.oblalio.groupdefine_broadcast_extra_string", runnable.loadThread.activity.localTag);
        it.putExtra("com.oblalio.groupdefine_broadcast_extra_image_width", runnable.loadThread.activity.thumbWidth);
        it.putExtra("com.oblalio.groupdefine_broadcast_extra_image_hight", runnable.loadThread.activity.thumbHeight);
        // The result is set before exit so it is delivered when the activity finishes.
        runnable.loadThread.activity.setResult(Activity.RESULT_OK, it);
        runnable.loadThread.activity.exit();
    }

}
