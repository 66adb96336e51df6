/*
 * Click handler that opens AvatarActivity for a result under request code 257. It passes the
 * dialog's worldCupName as the activityName extra; HeadDialogWorldCupCallback stores that name
 * after a successful load.
 */
package com.oblalio.group.activity;

import android.content.Intent;
import android.view.View;

final class HeadDialogAvatarClickListener implements View.OnClickListener {
    final c_user_head_dialog dialog;

    HeadDialogAvatarClickListener(c_user_head_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.dialog, AvatarActivity.class);
        intent.putExtra("activityName", this.dialog.worldCupName);
        this.dialog.startActivityForResult(intent, 257);
    }
}
