/*
 * Handler for the personal space screen that acts on msg.what: 0 dismisses addDialog, 3 shows the
 * loading popup, 4 dismisses the popup, and 6 copies parsedGroups into groups and refreshes the
 * adapter. It holds the activity weakly and drops every message once the activity is gone or
 * finishing.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Handler类
final class SpaceHandler extends Handler {
    // 使用弱引用的方式处理
    private final WeakReference activityRef;

    public SpaceHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The constructor accepts any Activity, but this cast requires a c_user_info_space.
        c_user_info_space spaceActivity=(c_user_info_space)activityRef.get();
        if (spaceActivity == null || spaceActivity.isFinishing()) {
            return;
        }
        if (msg.what == 0) {
            if (spaceActivity.addDialog != null && !spaceActivity.isFinishing()) {
                spaceActivity.addDialog.dismiss();
            }
        } else if (msg.what == 3) {
            c_user_info_space.showLoadingPopup(spaceActivity);
        } else if (msg.what == 4) {
            spaceActivity.dismissPopup();
        } else if (msg.what == 6) {
            // 先清空原有的数据，再将其中的内容添加进去
            if (spaceActivity.groups != null && spaceActivity.parsedGroups != null) {
                spaceActivity.groups.clear();
            }
            spaceActivity.groups.addAll(spaceActivity.parsedGroups);
            // arg1 equal to 1 passes true to refreshAdapter. Any other value, including the
            // default 0, passes false.
            if (msg.arg1 == 1) {
                spaceActivity.refreshAdapter(true);
            } else {
                spaceActivity.refreshAdapter(false);
            }
        }
    }
};
