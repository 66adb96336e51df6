/*
 * Parses an app-update response into version, status, update text, download URL, download count
 * and app name. It then attaches the local save path stored in preferences for the same inner
 * version. Only parseUpdateInfo gives the parsed fields values, as they have no setters; only the
 * local path can be changed afterwards.
 */
package com.oblalio.group.bean;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import com.oblalio.library.util.PreferenceUtils;

public final class UpdateInfo {

    private String currentVersion;

    private String updateInfo;

    private String status;

    private String appVersionInner;

    private String apkUrl;

    private String downloadNumber;

    private String appName;

    private String localSavedPath;

    public final String getCurrentVersion() {
        return currentVersion;
    }

    public final String getUpdateInfo() {
        return updateInfo;
    }

    public final String getStatus() {
        return status;
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppVersionInner() {
        return appVersionInner;
    }

    public final String getLocalSavedPath() {
        return localSavedPath;
    }

    public final void setLocalSavedPath(String localSavedPath) {
        this.localSavedPath = localSavedPath;
    }

    public static UpdateInfo parseUpdateInfo(Context context, String content) {
        UpdateInfo info = null;

        // Null or empty content returns null without parsing.
        if (!TextUtils.isEmpty(content)) {
            try {
                // The fields sit under a nested "content" object. If that object is missing or the
                // text is not JSON, the exception is caught before info is created, and null is
                // returned.
                JSONObject jo = new JSONObject(content).getJSONObject("content");
                info = new UpdateInfo();
                // isNull is true for both a missing key and a JSON null, so either case becomes an
                // empty string, while a number such as 5 becomes "5".
                info.currentVersion = jo.isNull("current_version") ? "" : jo.getString("current_version");
                info.updateInfo = jo.isNull("update_info") ? "" : jo.getString("update_info");
                info.status = jo.isNull("status") ? "" : jo.getString("status");
                info.apkUrl = jo.isNull("apk_url") ? "" : jo.getString("apk_url");
                info.downloadNumber = jo.isNull("download_number") ? "" : jo.getString("download_number");
                info.appName = jo.isNull("app_name") ? "" : jo.getString("app_name");
                info.appVersionInner = jo.isNull("app_version_inner") ? "" : jo.getString("app_version_inner");

                // 获取同一个版本的本地保存路径
                String localPath = PreferenceUtils.getString2(context, info.appVersionInner + "_local_saved_path");

                // The preference key joins the inner version with a fixed suffix, so an inner
                // version of "12" reads the path stored under "12_local_saved_path".
                info.setLocalSavedPath(localPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

}
