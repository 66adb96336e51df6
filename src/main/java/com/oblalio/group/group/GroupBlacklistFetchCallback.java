/*
 * Handles the reply to a group blacklist fetch. On the success prefix,
 * GroupQueryHolder.query.parseBlacklist turns the reply into data for the groupId given at
 * construction, and the result goes to onSuccess. Other replies and connection errors log a reason
 * and call onFailure. The caller's showProgress flag decides whether the progress dialog is
 * dismissed and reset first.
 */
package com.oblalio.group.group;

import android.text.TextUtils;
import com.oblalio.group.util.LogUtil;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;

final class GroupBlacklistFetchCallback implements StringCallback {

    final GroupApi manager;
    final String groupId;
    final boolean showProgress;
    final ResultCallback callback;

    GroupBlacklistFetchCallback(GroupApi manager, boolean showProgress, ResultCallback callback, String groupId) {
        this.manager = manager;
        this.showProgress = showProgress;
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public void onResult(String response) {
        LogUtil.logPrintln("Get server group blacklist", response);
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":545,")) {
            // Parsing runs inline before onSuccess is called. An exception from parseBlacklist is
            // not caught here and leaves onResult.
            callback.onSuccess(GroupQueryHolder.query.parseBlacklist(groupId, response));

        } else if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":-1,\"id\":545.1,")) {
            LogUtil.logPrintln("Get server group blacklist error", "Http paramters error");
            callback.onFailure();

        } else {
            LogUtil.logPrintln("Get server group blacklist error", "Json error");
            callback.onFailure();

        }
    }

    @Override
    public void onError() {
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }
        LogUtil.logPrintln("Get server group blacklist error", "Http connection error");
        callback.onFailure();

    }
}
