/*
 * Receives a punishment broadcast. If the broadcast names the logged-in user and the activity is
 * not finishing, it shows a centered dialog whose OK button closes the activity. The dialog is
 * built once and kept in the activity's punishDialog field, so later broadcasts reuse it.
 */
package com.oblalio.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.group.dialog.PopupDialog;
import com.oblalio.group.util.LoginUtil;
import com.oblalio.im.R;

final class UserPunishReceiver extends BroadcastReceiver {
    final c_comm_activity_base activity;

    UserPunishReceiver(c_comm_activity_base activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!this.activity.isFinishing() && intent != null) {
            String punishedUser = intent.getStringExtra("userid");

            String currentUser = LoginUtil.getUserId(context);
            // Broadcasts for other users are ignored.
            if (punishedUser.equals(currentUser)) {
                if (this.activity.punishDialog == null) {
                    this.activity.punishDialog = new PopupDialog(
                            context, R.layout.c_user_pund_down);
                    this.activity.punishDialog
                            .centerInScreen();
                    this.activity.punishDialog.getContentView()
                            .findViewById(R.id.dialog_btn_ok)
                            .setOnClickListener(
                            new PunishDialogOkListener(this));
                }
                // Touching outside the dialog does not dismiss it.
                this.activity.punishDialog.setCanceledOnTouchOutside(false);
                // The isShowing check keeps repeated broadcasts from showing the same dialog
                // twice.
                if (this.activity.punishDialog != null
                        && !this.activity.punishDialog
                        .isShowing()) {
                    this.activity.punishDialog.show();
                }
            }
        }
    }
}
