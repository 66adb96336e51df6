/*
 * Routes popup messages to the settings activity through a weak reference, so queued messages do
 * not keep a closed screen in memory. Messages are dropped once the activity is collected or is
 * finishing, and codes other than 0 and 1 are ignored.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SettingHandler extends Handler {
    private final WeakReference activityRef;

    public SettingHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        c_user_setting setting = (c_user_setting) this.activityRef.get();
        if (setting != null && !setting.isFinishing()) {
            // Message 0 shows the about popup; message 1 dismisses the popup.
            if (message.what == 0) {
                c_user_setting.showAboutPopup(setting);
            } else if (message.what == 1) {
                setting.dismissPopup();
            }
        }
    }
}
