/*
 * Runs after a finished download and returns the update screen to its idle look. It shows the
 * waiting text in grey with a white shadow, hides the progress area and shows the buttons again.
 */
package com.oblalio.group.activity;

import android.graphics.Color;
import android.view.View;

import com.oblalio.im.R;

final class ProgressResetRunnable implements Runnable {
    final DownloadProgressListener listener;

    ProgressResetRunnable(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // This undoes the white text and dark shadow applied when the download reached 0 percent.
        this.listener.parent.activity.statusText
                .setText(R.string.update_dialog_waite);
        this.listener.parent.activity.statusText
                .setTextColor(Color.parseColor("#666666"));
        this.listener.parent.activity.statusText.setShadowLayer(2.0f, 1.0f,
                1.0f, Color.parseColor("#FFFFFF"));
        this.listener.parent.activity.progressLayout
                .setVisibility(View.GONE);
        this.listener.parent.activity.buttonLayout
                .setVisibility(View.VISIBLE);
    }
}
