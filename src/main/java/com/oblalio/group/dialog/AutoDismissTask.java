/*
 * Runs once, one second after the delete dialog is shown. If the dialog is still open, it closes
 * it the same way a click or cancel does: dismiss, finish the reply-post screen when it is on top,
 * and post an IndexHolder carrying the message id on the default EventBus.
 */
package com.oblalio.group.dialog;

import android.app.Activity;

import com.oblalio.group.activity.chat.c_fragment_activity_replay_post;
import com.oblalio.group.bean.IndexHolder;
import com.oblalio.im.R;
import com.oblalio.library.util.DeviceUtils;
import com.oblalio.library.util.UiHelper;

import de.greenrobot.event.EventBus;

final class AutoDismissTask implements Runnable {
    final MessageDeleteDialog deleteDialog;

    AutoDismissTask(MessageDeleteDialog messageDeleteDialog) {
        this.deleteDialog = messageDeleteDialog;
    }

    @Override
    public final void run() {
        // Only act if the dialog has not been closed in the meantime
        if (this.deleteDialog.dialog != null) {
            this.deleteDialog.dismiss();
            String cName = DeviceUtils.getTopActivityName(this.deleteDialog.context);
            if (cName != null && cName.equals(c_fragment_activity_replay_post.class.getName())) {
                // The cast assumes the dialog was built with an Activity context whenever the
                // reply-post screen is the top activity.
                UiHelper.finishWithAnimation((Activity) this.deleteDialog.context, R.anim.activity_finish_enter, R.anim.activity_finish_exit);
            }
            EventBus.getDefault().post(new IndexHolder(this.deleteDialog.messageId));
        }
    }
}
