/*
 * Completion callback for a share that owns a bitmap. Both outcomes dismiss the share progress and
 * recycle the bitmap if it is present and not yet recycled. Only onResult shows the success toast.
 */
package com.oblalio.group.activity;

import android.graphics.Bitmap;

import com.oblalio.group.callback.StringResultCallback;
import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

final class ShareBitmapCallback implements StringResultCallback {
    final c_user_group_share shareActivity;
    final Bitmap bitmap;

    ShareBitmapCallback(c_user_group_share activity, Bitmap bitmap) {
        this.shareActivity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onResult(String result) {
        this.shareActivity.dismissProgress();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Unlike ShareDirectCallback, this shows the toast directly rather than through
        // runOnUiThread.
        UiHelper.showToast(this.shareActivity.getApplicationContext(), this.shareActivity.resources.getString(R.string.share_success_show));
    }

    @Override
    public final void onCancel() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        this.shareActivity.dismissProgress();
    }
}
