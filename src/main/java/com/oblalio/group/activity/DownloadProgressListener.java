/*
 * Tracks an APK download started by UpdateDownloadListener and mirrors it on the update screen's
 * progress bar and status text. Progress becomes a whole percent, and the UI is touched only when
 * that percent changes. At 100 percent it stores the saved path under a version-keyed preference
 * and launches the installer. It then schedules ProgressResetRunnable to restore the idle layout.
 */
package com.oblalio.group.activity;

import android.graphics.Color;

import com.oblalio.library.callback.ProgressCallback;
import com.oblalio.library.util.ApkInstaller;
import com.oblalio.library.util.PreferenceUtils;

import java.text.DecimalFormat;

final class DownloadProgressListener implements ProgressCallback {
    /**
     * Formats byte counts with grouping separators, e.g. 1234567 becomes "1,234,567".
     */
    DecimalFormat format;
    /**
     * The last percent shown. It starts at -1, so the first callback, even one at 0 percent,
     * updates the UI.
     */
    int progress;
    final UpdateDownloadListener parent;

    DownloadProgressListener(UpdateDownloadListener parent) {
        this.parent = parent;
        this.progress = -1;
        this.format = new DecimalFormat(",###");
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
        this.parent.activity.onDownloadFinish();
    }

    @Override
    public final void onProgress(long current, long total) {
        // Truncating division, e.g. 512 of 2048 gives 25. A total of 0 yields NaN or infinity,
        // which the cast turns into 0 or Integer.MAX_VALUE.
        int percent = (int) (current * 100.0d / ((double) total));
        if (percent != this.progress) {
            // At 0 percent the label switches to white text with a dark shadow for the download
            // phase.
            if (percent == 0) {
                this.parent.activity.statusText
                        .setTextColor(Color.parseColor("#FFFFFF"));
                this.parent.activity.statusText.setShadowLayer(1.0f, 1.0f,
                        1.0f, Color.parseColor("#000000"));
            }
            this.parent.activity.progressBar.setProgress(percent);
            this.parent.activity.statusText.setText("更新中  "
                    + this.format.format(current) + "/"
                    + this.format.format(total));
            if (percent == 100) {
                this.parent.activity.downloadButton
                        .setClickable(true);
                // The key joins the inner version with "_local_saved_path", so each version keeps
                // its own stored APK path.
                PreferenceUtils
                        .putString(this.parent.activity.context,
                                c_app_update.updateInfo
                                        .getAppVersionInner()
                                        + "_local_saved_path",
                                c_app_update.updateInfo
                                        .getLocalSavedPath());
                ApkInstaller.installApk(
                        this.parent.activity.context,
                        c_app_update.updateInfo
                                .getLocalSavedPath());
                // The idle layout comes back 1.5 seconds after the installer is launched.
                this.parent.activity.downloadButton
                        .postDelayed(new ProgressResetRunnable(this), 1500);
            }
            this.progress = percent;
        }
    }
}
