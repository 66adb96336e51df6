/*
 * Background update check. It fetches a bare version number from the update host and compares it
 * with the installed version code; if the server version is newer, it fetches full update details
 * through command 56. Results reach the UI thread through small runnables, which is why the
 * context is cast to Activity. New details go into the static c_app_update.updateInfo and into
 * preferences keyed by the server version, and red-point preferences and a broadcast flag the
 * settings badge.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.bean.UpdateInfo;
import com.oblalio.group.comm.AppConstants;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.group.c_group_broadcast;
import com.oblalio.group.util.GroupHelper;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.util.HttpUtils;
import com.oblalio.library.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

final class UpdateCheckTask implements Runnable {
    final UpdateCheckCallback callback;
    final Context context;

    UpdateCheckTask(Context context, UpdateCheckCallback updateCheckBackData) {
        this.context = context;
        this.callback = updateCheckBackData;
    }

    @Override
    public final void run() {
        try {
            String content = HttpUtils.get("http://" + DispatchUrls.host("update.example") + "/2.5.1/apk/version.txt");
            LogUtil.logPrintln("Check update", "Server version code = " + content);
            // An empty reply counts as version 0. Text that is not an integer throws and ends in
            // the catch block.
            int newVersion = TextUtils.isEmpty(content) ? 0 : Integer.valueOf(content).intValue();
            // Example: server 120 against installed 120 means no update, while 121 carries on.
            if (newVersion == 0 || newVersion <= AppConstants.versionCode.intValue()) {
                // Only with a callback is the red-point flag set to "1" and onNoUpdate delivered.
                // Without one the check ends silently.
                if (this.callback != null) {
                    PreferenceUtils.putString(this.context, "notify_redpoint_version", "1");
                    ((Activity) this.context).runOnUiThread(new UpdateNotNeededRunnable(this));
                    return;
                }
                return;
            }
            // The red-point broadcast is sent only when update checks are enabled, but the new
            // version number is stored either way.
            if (GroupHelper.isUpdateCheckEnabled(this.context)) {
                PreferenceUtils.putString(this.context, "notify_redpoint_version", "0");
                c_group_broadcast.sendAction(
                        this.context,
                        new Intent().putExtra("notify_redpoint_from",
                                "notify_redpoint_from_settings"),
                        "com.oblalio.group.weme_receiver_action_notify_red_point");
            }
            PreferenceUtils.putString(this.context, "notify_type_new_version",
                    newVersion + "");
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("app_version_inner", content);
            String content2 = HttpUtils.postForm(DispatchUrls.urlFor(DispatchUrls.command56.intValue()),
                    jsonMap);
            LogUtil.logPrintln("Check update", content2);
            // Any reply that does not start with this exact prefix, including its leading space,
            // is treated as an error.
            if (TextUtils.isEmpty(content2)
                    || !content2.startsWith(" {\"status\":0,\"id\":56,")) {
                ((Activity) this.context).runOnUiThread(new UpdateCheckErrorToast(this));
                return;
            }
            c_app_update.updateInfo = UpdateInfo.parseUpdateInfo(this.context, content2);
            // The raw details are cached under a key such as "121_new_version_json".
            PreferenceUtils.putString(this.context, content + "_new_version_json",
                    content2);
            PreferenceUtils.putString(this.context, "server_version_code", content);
            if (this.callback != null) {
                ((Activity) this.context).runOnUiThread(new UpdateAvailableRunnable(this));
            }
        } catch (Exception e) {
            // Network, parse and cast failures all end here, and the failure toast is posted to
            // the UI thread.
            e.printStackTrace();
            ((Activity) this.context).runOnUiThread(new UpdateCheckFailedRunnable(this));
        }
    }
}
