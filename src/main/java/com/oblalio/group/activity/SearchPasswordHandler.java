/*
 * Handles message 0 by dismissing the activity's dialog and closing the screen with the finish
 * animations. The activity is held only weakly, so a queued message does not keep a closed screen
 * alive. Nothing happens once the activity is collected, when the activity has no dialog, or for
 * any other message code.
 */
package com.oblalio.group.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.oblalio.im.R;
import com.oblalio.library.util.UiHelper;

import java.lang.ref.WeakReference;

final class SearchPasswordHandler extends Handler {
    private final WeakReference activityRef;

    public SearchPasswordHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        c_user_search_password activity = (c_user_search_password) this.activityRef.get();
        if (activity != null && message.what == 0 && activity.dialog != null) {
            activity.dialog.dismiss();
            UiHelper.finishWithAnimation(activity, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
        }
    }
}
