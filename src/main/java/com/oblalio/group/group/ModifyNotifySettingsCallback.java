/*
 * Handles the reply to changing a group's notification settings, calling onSuccess with no
 * argument for the success prefix and onFailure otherwise. Each failure path logs its own reason
 * under one tag: a parameter error for the -1 prefix with the matching id, "Others error" for any
 * other reply, and a connection error from onError. The progress dialog is closed first because
 * showProgress is fixed to true.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class ModifyNotifySettingsCallback implements StringCallback {

    final GroupApi manager;
    final boolean showProgress;
    final ResultCallback callback;

    ModifyNotifySettingsCallback(GroupApi manager, ResultCallback callback) {
        this.manager = manager;
        this.showProgress = true;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        LogUtil.logPrintln("Modify group notify settings 577", response);
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        // A null or empty reply skips both prefix tests and is logged as the "Others error" case.
        if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":577,")) {
            callback.onSuccess();

        } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":577.1,")) {
            LogUtil.logPrintln("Modify group notify settings 577 error", "Http paramters error");
            callback.onFailure();

        } else {
            LogUtil.logPrintln("Modify group notify settings 577 error", "Others error");
            callback.onFailure();

        }
    }

    @Override
    public void onError() {
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }
        LogUtil.logPrintln("Modify group notify settings 577 error", "Http connection error");
        callback.onFailure();

    }
}
