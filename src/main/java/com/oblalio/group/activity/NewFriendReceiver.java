/*
 * Broadcast receiver that hands the user id from the new_friend_id extra to the activity's
 * addUserIfMissing.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblalio.group.util.LogUtil;

final class NewFriendReceiver extends BroadcastReceiver {
    final c_user_fans_or_follow activity;

    NewFriendReceiver(c_user_fans_or_follow activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignored while the activity is finishing, for a null intent, or unless the activity's
        // gotoType is "1".
        if (!activity.isFinishing()
                && intent != null
                && "1".equals(activity.gotoType)) {
            String userId = intent.getStringExtra("new_friend_id");
            // A null or empty id is only logged with a stack trace.
            if (TextUtils.isEmpty(userId)) {
                LogUtil.logStackTrace("Update new fans list error");
            } else {
                activity.addUserIfMissing(userId);
            }
        }
    }
}
