/*
 * Download button handler for the update screen. If an APK from an earlier download is still on
 * disk, it is installed directly. Otherwise, with a network available, it locks the buttons, shows
 * the progress area and downloads the APK to the cache path, with DownloadProgressListener
 * reporting progress. Without a network it shows a toast.
 */
package com.oblalio.group.activity;

import android.text.TextUtils;
import android.view.View;

import com.oblalio.library.util.ApkInstaller;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.FileUtils;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.UiHelper;

import java.io.File;

final class UpdateDownloadListener implements View.OnClickListener {
    final c_app_update activity;

    UpdateDownloadListener(c_app_update activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(c_app_update.updateInfo
                .getLocalSavedPath())
                && new File(c_app_update.updateInfo
                .getLocalSavedPath()).exists()) {
            // Making the button unclickable stops repeated taps from launching the installer
            // again.
            this.activity.downloadButton.setClickable(false);
            ApkInstaller.installApk(this.activity.context,
                    c_app_update.updateInfo.getLocalSavedPath());
        } else if (DeviceUtils.isNetworkAvailable(this.activity.context)) {
            this.activity.statusText.setClickable(false);
            this.activity.downloadButton.setClickable(false);
            this.activity.buttonLayout.setVisibility(View.GONE);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            String path = FileUtils.getApkCachePath();
            // The path is recorded before the download starts, so a later tap can find the file
            // once it exists.
            c_app_update.updateInfo
                    .setLocalSavedPath(path);
            HttpUtils
                    .downloadFile(
                            c_app_update.updateInfo
                                    .getApkUrl(),
                            path,
                            new DownloadProgressListener(this));
        } else {
            UiHelper.showToast(this.activity.context, "网络连接有问题");
        }
    }
}
