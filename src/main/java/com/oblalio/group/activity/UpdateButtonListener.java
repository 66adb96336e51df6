/*
 * Button handler on the update screen that hands the tap straight to performUpdate.
 */
package com.oblalio.group.activity;

import android.view.View;

final class UpdateButtonListener implements View.OnClickListener {
    final c_app_update activity;

    UpdateButtonListener(c_app_update activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.performUpdate();
    }
}
