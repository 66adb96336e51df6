/*
 * Handles the reply to a recent-people request. On the success prefix, the raw reply is written to
 * preferences under "recently_people". It is then parsed with parseUserList(response, true) and
 * the result is passed to onSuccess. Any other reply, or a connection error, calls onFailure
 * without logging.
 */
package com.oblalio.group.group;

import android.content.Context;
import android.text.TextUtils;
import com.oblalio.library.dialog.ProgressHelper;
import com.oblalio.library.callback.StringCallback;
import com.oblalio.library.util.PreferenceUtils;

final class RecentPeopleCallback implements StringCallback {

    final GroupApi manager;
    final boolean showProgress;
    final ResultCallback callback;

    final Context context;

    RecentPeopleCallback(GroupApi manager, Context context, ResultCallback callback) {
        this.manager = manager;
        // showProgress is fixed to false, so the progress dialog calls in both methods never run.
        this.showProgress = false;
        this.callback = callback;

        this.context = context;
    }

    @Override
    public void onResult(String response) {
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        if (!TextUtils.isEmpty(response) && response.startsWith(" {\"status\":0,\"id\":578,")) {
            // The stored copy is the unparsed text, saved before parsing, so it is kept even if
            // parseUserList throws.
            PreferenceUtils.putString(context, "recently_people", response);

            callback.onSuccess(GroupQueryHolder.query.parseUserList(response, true));

        } else {
            if (!TextUtils.isEmpty(response)) {
                response.startsWith(" {\"status\":-1,\"id\":578.1,");
            }

            callback.onFailure();
        }
    }

    @Override
    public void onError() {
        if (showProgress) {
            ProgressHelper.dismiss();
            ProgressHelper.reset();
        }

        callback.onFailure();
    }
}
