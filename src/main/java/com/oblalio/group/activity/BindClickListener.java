/*
 * Click handler for the Sina row. When the activity's Sina bind flag is "0" it starts
 * authorization; any other value opens the success screen for type "1".
 */
package com.oblalio.group.activity;

import android.view.View;

import com.oblalio.group.util.IntentLauncher;

final class BindClickListener implements View.OnClickListener {
    final c_user_comm_thirds_bang activity;

    BindClickListener(c_user_comm_thirds_bang activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(activity.sinaType)) {
            activity.authorizeSina();
        } else {
            IntentLauncher.openBangSuccess(activity, false, "1");
        }
    }
}
