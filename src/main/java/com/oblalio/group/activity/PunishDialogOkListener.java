/*
 * OK button handler of the punishment dialog. It dismisses the dialog before finishing the
 * activity that owns it.
 */
package com.oblalio.group.activity;

import android.view.View;

final class PunishDialogOkListener implements View.OnClickListener {
    final UserPunishReceiver receiver;

    PunishDialogOkListener(UserPunishReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.activity.punishDialog.dismiss();
        this.receiver.activity.finish();
    }
}
